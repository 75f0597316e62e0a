/*
 * Draws the weekday row from FreeDate beans and keeps the selection as a single index. A bound row
 * looks selected when its position equals that index. A tap moves the index, redraws the whole
 * list so the old and new rows both change their look, and then passes the position to the
 * listener set through setOnItemClickListener.
 */
package com.zalsator.fdb.adapter.user;

import android.view.View;
import android.widget.TextView;

import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.model.bean.user.FreeDate;

/**
 * The weekday row of the free-time page. One day is selected at a time (Monday at first); tapping
 * a day selects it and tells the listener its position.
 */
public class FreeDateAdapter extends BaseSingleTypeAdapter<FreeDate, FreeDateAdapter.FreeDateViewHolder> {

    /**
     * Index of the selected day. Java's default of 0 makes the first row selected before any tap.
     */
    private int mSelectedPosition;
    private OnItemClickListener mListener;

    public FreeDateAdapter(int layoutId) {
        super(layoutId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public FreeDateViewHolder buildViewHolder(View itemView) {
        return new FreeDateViewHolder(itemView);
    }

    @Override
    public void bindDataToViewHolder(final FreeDateViewHolder holder, FreeDate data, int position) {
        holder.mWeek.setText(data.getWeek());
        boolean selected = position == mSelectedPosition;
        holder.mWeek.setSelected(selected);
        holder.mWeek.setBackgroundResource(selected ? R.drawable.user_free_item_selected : R.drawable.user_free_item_normal);
        holder.mWeek.setTextColor(holder.itemView.getResources().getColor(selected ? R.color.white : R.color.c_333333));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reads the holder's current position rather than the position it was
                // bound with. The range check drops NO_POSITION (-1) and any index past the data.
                int pos = holder.getAdapterPosition();
                if (pos < 0 || pos >= getDataSize()) {
                    return;
                }
                // A tap on the day already selected skips the redraw but still reaches the
                // listener.
                if (pos != mSelectedPosition) {
                    mSelectedPosition = pos;
                    notifyDataSetChanged();
                }
                if (mListener != null) {
                    mListener.onItemClick(pos);
                }
            }
        });
    }

    public static class FreeDateViewHolder extends BaseViewHolder {
        private final TextView mWeek;

        public FreeDateViewHolder(View itemView) {
            super(itemView);
            mWeek = itemView.findViewById(R.id.tv_free_date_week);
        }
    }

    /**
     * pos is the index of the tapped day, 0 for Monday.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
