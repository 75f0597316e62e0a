/*
 * Draws teaching-plan lessons as a vertical timeline. Each row's dot shows whether the lesson is
 * used, the first row hides the line above its dot, and each row shows its content, time span and
 * a day label built from the start time.
 */
package com.zalsator.fdb.adapter.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.model.bean.course.PlanLessonsBean;
import com.zalsator.fdb.utils.Utils;

public class NewTeachingPlanAdapter extends BaseSingleTypeAdapter<PlanLessonsBean, NewTeachingPlanAdapter.NewTeachingPlanViewHolder> {

    public NewTeachingPlanAdapter(int itemResId) {
        super(itemResId);
    }

    @Override
    public NewTeachingPlanViewHolder buildViewHolder(View attachedView) {
        return new NewTeachingPlanViewHolder(attachedView);
    }

    @Override
    public void bindDataToViewHolder(NewTeachingPlanViewHolder holder, PlanLessonsBean bean, int position) {
        //已使用，未使用
        if (bean.isIsUsed()) {
            // Both branches set the background, so a recycled row never keeps the other state's
            // dot.
            holder.mIvPoint.setBackgroundResource(R.mipmap.mine_plan_timeline_current);
        } else {
            holder.mIvPoint.setBackgroundResource(R.mipmap.mine_plan_timeline_nor);
        }
        //第一个头部中间线id设置INVISIBLE
        if (position == 0) {

            // INVISIBLE rather than GONE keeps the line's space, so the first dot stays aligned
            // with the rest.
            holder.teachingPlanTopLine.setVisibility(View.INVISIBLE);
        } else {
            holder.teachingPlanTopLine.setVisibility(View.VISIBLE);
        }
        holder.tvContent.setText(bean.getLessonContent());
        // The time span is shown exactly as the bean gives it, with no formatting.
        holder.tvTime.setText(bean.getTimeSpace());
        //时间拼接
        holder.setClassTime(bean.getStartTime());


    }

    class NewTeachingPlanViewHolder extends BaseViewHolder {
        TextView tvContent;
        TextView tvTime;
        TextView tvDate;
        ImageView mIvPoint;
        View teachingPlanTopLine;

        public NewTeachingPlanViewHolder(View attachedView) {
            super(attachedView);
            teachingPlanTopLine = attachedView.findViewById(R.id.teaching_plan_top_line);
            mIvPoint = attachedView.findViewById(R.id.iv_point);
            tvContent = attachedView.findViewById(R.id.tv_content);
            tvTime = attachedView.findViewById(R.id.tv_time);
            tvDate = attachedView.findViewById(R.id.tv_date);
        }


        public void setClassTime(String start) {
            if (LibUtils.notNullNorEmpty(start)) {

                // The first ten characters of start are taken as the date for the weekday, so
                // start needs at least ten. A null or empty start leaves a recycled row's previous
                // date label.
                String date = start.substring(0, 10);
                String week = Utils.getDayInWeek(date);
                String timeDayGap = Utils.getTimeDayGap(start);
                tvDate.setText(timeDayGap + " " + week);
            }

        }
    }
}
