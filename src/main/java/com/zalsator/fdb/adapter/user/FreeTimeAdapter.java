/*
 * Draws each one-hour slot from its FreeTimeAdapterBean, whose choosed flag alone decides the
 * selected state, background and text colour. A tap flips that flag on the bean and redraws only
 * that row. Several slots can be chosen at once, and the choices are read back from the beans.
 */
package com.zalsator.fdb.adapter.user;

import android.view.View;
import android.widget.TextView;

import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.model.bean.user.FreeTimeAdapterBean;

/**
 * The one-hour slots of the selected day. Tapping a slot chooses it or clears it; the choice is
 * kept in the slot's bean, so it stays when another day is shown.
 */
public class FreeTimeAdapter extends BaseSingleTypeAdapter<FreeTimeAdapterBean, FreeTimeAdapter.FreeTimeViewHolder> {

    public FreeTimeAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public FreeTimeViewHolder buildViewHolder(View itemView) {
        return new FreeTimeViewHolder(itemView);
    }

    @Override
    public void bindDataToViewHolder(final FreeTimeViewHolder holder, FreeTimeAdapterBean data, int position) {
        holder.mTime.setText(data.getShowText());
        boolean choosed = data.isChoosed();
        holder.mTime.setSelected(choosed);
        holder.mTime.setBackgroundResource(choosed ? R.drawable.user_free_item_selected : R.drawable.user_free_item_normal);
        holder.mTime.setTextColor(holder.itemView.getResources().getColor(choosed ? R.color.white : R.color.c_333333));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // getData returns null for NO_POSITION or an index outside the list, and a null
                // ends the tap without any change.
                FreeTimeAdapterBean bean = getData(pos);
                if (bean == null) {
                    return;
                }
                // The flag lives in the bean rather than the view, so it survives holder reuse.
                // notifyItemChanged then rebinds just this row from the bean.
                bean.setChoosed(!bean.isChoosed());
                notifyItemChanged(pos);
            }
        });
    }

    public static class FreeTimeViewHolder extends BaseViewHolder {
        private final TextView mTime;

        public FreeTimeViewHolder(View itemView) {
            super(itemView);
            mTime = itemView.findViewById(R.id.tv_free_time);
        }
    }
}
