/*
 * Shows a list of OptionNode choices and highlights the one whose id matches selectId with the
 * accent text color and tinted background; every other row gets the neutral styling. The starting
 * highlight comes from the constructor. Later changes are applied row by row with "select" and
 * "unselect" payloads, which restyle a row without a full rebind.
 */
package com.zalsator.fdb.adapter.practice;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.base.NewBaseAdapter;
import com.zalsator.fdb.adapter.base.NewBaseViewHolder;
import com.zalsator.fdb.model.bean.practice.OptionNode;

import java.util.List;

public class PracticeSelectAdapter extends NewBaseAdapter<OptionNode> {

    /**
     * The default of -1 highlights no row unless an option's id is itself -1, and only the
     * two-argument constructor changes it.
     */
    private int selectId = -1;

    public PracticeSelectAdapter(Context context) {
        super(context);
    }

    public PracticeSelectAdapter(Context context, int id) {
        super(context);
        selectId = id;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_lesson_practice_select_item;
    }

    @Override
    protected void convert(@NonNull NewBaseViewHolder holder, OptionNode item) {

        holder.setText(R.id.tv_text, item.getName());

        if (item.getId() == selectId) {
            holder.setTextColor(R.id.tv_text, mContext.getResources().getColor(R.color.c_f26355))
                    .setBackgroundRes(R.id.tv_text, R.drawable.bg_20f26355_r4);
        } else {
            holder.setTextColor(R.id.tv_text, mContext.getResources().getColor(R.color.c_333333))
                    .setBackgroundRes(R.id.tv_text, R.drawable.bg_f5f5f5_r4);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NewBaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            // Payloads restyle a row but never update selectId, so a later full rebind through
            // convert goes back to the constructor's selection.
            switch (payloads.get(0).toString()) {
                case "select":
                    holder.setTextColor(R.id.tv_text, mContext.getResources().getColor(R.color.c_f26355))
                            .setBackgroundRes(R.id.tv_text, R.drawable.bg_20f26355_r4);
                    break;
                case "unselect":
                    holder.setTextColor(R.id.tv_text, mContext.getResources().getColor(R.color.c_333333))
                            .setBackgroundRes(R.id.tv_text, R.drawable.bg_f5f5f5_r4);
                    break;
            }
        }
    }
}
