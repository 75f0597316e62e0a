/*
 * Renders the middle level of the character tree: each row shows its name, nests a
 * CharacterThirdAdapter for its children and exposes its edit icon as a child click.
 * CharacterFirstAdapter attaches the click listeners to this adapter and sends the "select"
 * payload that expands or collapses a row here. Taps on third-level rows post a PracticeEvent
 * straight from this adapter.
 */
package com.zalsator.fdb.adapter.practice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.base.NewBaseAdapter;
import com.zalsator.fdb.adapter.base.NewBaseViewHolder;
import com.zalsator.fdb.event.practice.PracticeEvent;
import com.zalsator.fdb.model.bean.practice.CharacterChildBean;
import com.zalsator.fdb.utils.TextUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CharacterSecondAdapter extends NewBaseAdapter<CharacterChildBean> {

    public CharacterSecondAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_lesson_practice_second;
    }

    @Override
    protected void convert(@NonNull NewBaseViewHolder holder, CharacterChildBean item) {

        holder.setText(R.id.tv_second, item.getName());

        RecyclerView rvContent = holder.getView(R.id.rv_content);
        // This uses the same non-scrolling inner layout as the first level, so the third-level
        // rows sit inside the outer list's scrolling.
        rvContent.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        CharacterThirdAdapter thirdAdapter = new CharacterThirdAdapter(mContext);
        rvContent.setAdapter(thirdAdapter);
        thirdAdapter.update(item.getChildren());
        // Every third-level row is treated as a leaf. A tap posts keyStr with the name when keyStr
        // is non-empty, and id with the name otherwise.
        thirdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!TextUtils.isEmpty(((CharacterChildBean) adapter.getData().get(position)).getKeyStr()))
                    EventBus.getDefault().post(new PracticeEvent(((CharacterChildBean) adapter.getData().get(position)).getKeyStr(), ((CharacterChildBean) adapter.getData().get(position)).getName()));
                else
                    EventBus.getDefault().post(new PracticeEvent(((CharacterChildBean) adapter.getData().get(position)).getId(), ((CharacterChildBean) adapter.getData().get(position)).getName
                            ()));
            }
        });

        // The edit icon's child click is handled by the listener that CharacterFirstAdapter sets
        // on this adapter.
        holder.addOnClickListener(R.id.iv_second_edit);
    }

    @Override
    public void onBindViewHolder(@NonNull NewBaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            // Only the first payload's string value is checked. "select" flips rv_content between
            // visible and hidden and swaps iv_second between the minus and plus icons, and any
            // other value does nothing.
            switch (payloads.get(0).toString()) {
                case "select":
                    if (holder.getView(R.id.rv_content).getVisibility() == View.VISIBLE)
                        holder.setVisible(R.id.rv_content, false)
                                .setImageResource(R.id.iv_second, R.mipmap.icon_practice_second_plus);
                    else
                        holder.setVisible(R.id.rv_content, true)
                                .setImageResource(R.id.iv_second, R.mipmap.icon_practice_second_minus);
                    break;
            }
        }
    }
}
