package com.zalsator.fdb.adapter.course;

import android.view.View;

import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.model.bean.course.ScheduleLessonsBean;

/**
 * A day's lessons as the list of a BaseRecyclerViewFragment (the course calendar tab): each row is
 * ScheduleActivity's row, filled by CourseSingleAdapter, so the first row shows the countdown or
 * "正在上课" and finished lessons their comment state.
 */
public class DayCourseAdapter extends BaseSingleTypeAdapter<ScheduleLessonsBean, DayCourseAdapter.DayCourseViewHolder> {

    private final CourseSingleAdapter mRows;

    public DayCourseAdapter(int itemResId) {
        super(itemResId);
        mRows = new CourseSingleAdapter(itemResId);
    }

    @Override
    public DayCourseViewHolder buildViewHolder(View itemView) {
        return new DayCourseViewHolder(itemView);
    }

    @Override
    public void bindDataToViewHolder(DayCourseViewHolder holder, ScheduleLessonsBean data, int position) {
        mRows.bindDataToViewHolder(holder.mRow, data, position);
    }

    public static class DayCourseViewHolder extends BaseViewHolder {
        private final CourseSingleAdapter.CourseViewHolder mRow;

        public DayCourseViewHolder(View itemView) {
            super(itemView);
            mRow = new CourseSingleAdapter.CourseViewHolder(itemView);
        }
    }
}
