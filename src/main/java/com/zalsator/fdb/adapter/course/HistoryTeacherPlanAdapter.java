/*
 * Binds teaching-plan entries to rows labelled with their stage number and a date, hiding the top
 * divider on the first row only. The date shown is the modified time with an updated label when it
 * differs from the creation time; otherwise it is the creation time with a written label.
 */
package com.zalsator.fdb.adapter.course;

import android.view.View;
import android.widget.TextView;

import com.fudaojun.fudaojunlib.widget.FdjLine;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.model.bean.home.HistoryTeachingPlanBean;
import com.zalsator.fdb.utils.Utils;

public class HistoryTeacherPlanAdapter extends BaseSingleTypeAdapter<HistoryTeachingPlanBean.TeachPlansBean,
        HistoryTeacherPlanAdapter.HistoryTeacherPlanViewHolder> {

    public HistoryTeacherPlanAdapter(int itemResId) {
        super(itemResId);
    }

    @Override
    public HistoryTeacherPlanViewHolder buildViewHolder(View attachedView) {
        return new HistoryTeacherPlanViewHolder(attachedView);
    }

    @Override
    public void bindDataToViewHolder(HistoryTeacherPlanViewHolder holder, HistoryTeachingPlanBean.TeachPlansBean bean, int position) {
        // The divider is shown on every row but the first, so lines sit only between entries.
        if (position == 0) {
            holder.mFdjLine.setVisibility(View.GONE);
        } else {
            holder.mFdjLine.setVisibility(View.VISIBLE);
        }
        //教学计划内容
        holder.mTvTeachingPlanContent.setText("第" + bean.getStage() + "阶段教学计划");
        //创建时间
        if (!bean.getModifyAt().equals(bean.getCreateAt())) {
            holder.mTvCreateTime.setText("更新日期：" + Utils.getDateString(Utils.getDateFromString(bean.getModifyAt())));
        } else {
            holder.mTvCreateTime.setText("编写日期：" + Utils.getDateString(Utils.getDateFromString(bean.getCreateAt())));
        }
    }

    class HistoryTeacherPlanViewHolder extends BaseViewHolder {
        TextView mTvTeachingPlanContent;
        TextView mTvCreateTime;
        FdjLine mFdjLine;

        public HistoryTeacherPlanViewHolder(View attachedView) {
            super(attachedView);
            mTvTeachingPlanContent = attachedView.findViewById(R.id.tv_teaching_plan_content);
            mTvCreateTime = attachedView.findViewById(R.id.tv_create_time);
            mFdjLine = attachedView.findViewById(R.id.fdj_line_top);
        }
    }
}
