/*
 * Binds course-hour records into list rows and tells gains (category 0) from uses (category 1) by
 * sign, status wording and status colour. Each bind resets the row's top margin, since holders are
 * reused. CouserListViewHolder looks up the row's views once and trims the timestamp for display.
 */
package com.zalsator.fdb.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.model.bean.user.Record;

public class AllCourseAdapter extends BaseSingleTypeAdapter<Record.RecordsBean, AllCourseAdapter.CouserListViewHolder> {
    private Context mContext;

    private int mMarginTop;
    /**
     * layoutId goes to BaseSingleTypeAdapter, and the context is kept only to read colours.
     */
    public AllCourseAdapter(Context context,int layoutId) {
        super(layoutId);
        this.mContext=context;
    }

    @Override
    public CouserListViewHolder buildViewHolder(View itemView) {
        return new CouserListViewHolder(itemView);
    }

    @Override
    public void bindDataToViewHolder(CouserListViewHolder holder, Record.RecordsBean data, int position) {
        // Margins are set only when the outer view has margin layout params. Position 0 gets
        // mMarginTop on top and every other row gets zero, so a reused first-row view loses its
        // extra margin.
        if (holder.mOutView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams  layoutParams=(ViewGroup.MarginLayoutParams)holder.mOutView.getLayoutParams();

            if (position==0) {
                layoutParams.setMargins(0,mMarginTop,0,0);
            } else {
                layoutParams.setMargins(0,0,0,0);
            }
        }

        // Stays empty for a status or category not listed below, so the status text is cleared
        // rather than left over from a reused row.
        String statusStr="";
        // Category 0 shows the hours with a plus sign and a source label, for example status 1
        // gives 购买, and the status is always green.
        if (data.getCategory()==0) {
            holder.mTitle.setText(data.getTitle());
            holder.mNum.setText("+"+data.getClassHourStr());
            switch (data.getStatus()) {
                case 3:
                    statusStr="奖励";
                    break;
                case 1:
                    statusStr="购买";
                    break;
                case 5:
                    statusStr="活动赠送";
                    break;
                case 2:
                    statusStr="赠送";
                    break;
                case 4:
                    statusStr="替换";
                    break;
            }
            holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.green_color));

        } else if (data.getCategory()==1) {
            // Category 1 shows the hours with a minus sign. Statuses 3 and 4 both read 已完成 in
            // orange, and 1 and 2 read 未开始 and 进行中 in the default text colour.
            holder.mTitle.setText(data.getTitle());
            holder.mNum.setText("-"+data.getClassHourStr());
            switch (data.getStatus()) {
                case 3:
                case 4:
                    statusStr="已完成";
                    holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.orange));
                    break;
                case 1:
                    statusStr="未开始";
                    holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.default_text_color2));
                    break;
                case 2:
                    statusStr="进行中";
                    holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.default_text_color2));
                    break;
            }
        }

        holder.mStatus.setText(statusStr);
        // The creation time, not a start time, is what goes through setClassTime's 16-character
        // trim.
        holder.setClassTime(data.getCreate_at());
    }

    /**
     * Looks up the row's views once at creation so later binds reuse them.
     */
    public static class CouserListViewHolder extends BaseViewHolder {
        private final TextView mTitle;
        private final TextView mNum;
        private final TextView mTime;
        private final TextView mStatus;
        private final View mOutView;

        public CouserListViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.tv_title_all_courses_item);
            mNum = view.findViewById(R.id.tv_num_all_courser_item);
            mTime = view.findViewById(R.id.tv_time_all_courses_item);
            mStatus=view.findViewById(R.id.tv_status_all_courses_item);
            mOutView=view.findViewById(R.id.outView);
        }

        /**
         * Shows the first 16 characters of the timestamp, for example "2000-01-01 08:30:00"
         * becomes "2000-01-01 08:30". A null value shows nothing, and one of 16 characters or
         * fewer shows as it is.
         */
        public void setClassTime(String startTime) {
            mTime.setText(startTime);
            if (startTime==null)
                return;

            if (startTime.length()>16) {
                String st=startTime.substring(0,16);
                mTime.setText(st);
            }
        }

    }
}
