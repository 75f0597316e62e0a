/*
 * Lists point log entries, each row showing the entry's type, creation time and signed point
 * change. The divider above a row is hidden on the first row, and the change is colored by its
 * sign.
 */
package com.zalsator.fdb.adapter.old;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.fudaojun.fudaojunlib.widget.FdjLine;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.model.bean.old.IntegrateLogBean;

public class IntegralDetailAdapter extends BaseSingleTypeAdapter<IntegrateLogBean.DtosBean, IntegralDetailAdapter.IntegralDetailViewHolder> {

    public IntegralDetailAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public IntegralDetailViewHolder buildViewHolder(View itemView) {
        return new IntegralDetailViewHolder(itemView);
    }

    @Override
    public void bindDataToViewHolder(IntegralDetailViewHolder holder, IntegrateLogBean.DtosBean data, int position) {
        // Both branches are needed because holders are reused; without the else branch, a holder
        // first bound at position 0 would keep its divider hidden at other positions.
        if (position == 0) {
            holder.mFdjLine.setVisibility(View.GONE);
        } else {
            holder.mFdjLine.setVisibility(View.VISIBLE);
        }
        holder.mTvType.setText(data.getType());
        holder.mTvCreateTime.setText(data.getCreateAt());
        // Zero and positive values get an explicit plus and one color. Negative values already
        // carry their minus from String.valueOf and get the other color. For example, 5 shows
        // "+5", 0 shows "+0" and -20 shows "-20".
        if (data.getPoint() >= 0 ) {
            holder.mTvNum.setText("+" + String.valueOf(data.getPoint()));
            holder.mTvNum.setTextColor(Color.parseColor("#7DBB2E"));
        } else {
            holder.mTvNum.setText(String.valueOf(data.getPoint()));
            holder.mTvNum.setTextColor(Color.parseColor("#FF7500"));
        }
    }

    public static class IntegralDetailViewHolder extends BaseViewHolder {
        private final TextView mTvType;
        private final TextView mTvCreateTime;
        private final TextView mTvNum;
        private FdjLine mFdjLine;

        public IntegralDetailViewHolder(View itemView) {
            super(itemView);
            mTvType = itemView.findViewById(R.id.tv_fromal_course_name);
            mTvCreateTime = itemView.findViewById(R.id.tv_formal_course_time);
            mTvNum = itemView.findViewById(R.id.tv_formal_course_salary);
            mFdjLine = itemView.findViewById(R.id.divide_line);
        }
    }
}
