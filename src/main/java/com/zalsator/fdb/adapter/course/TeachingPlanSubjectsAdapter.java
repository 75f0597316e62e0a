/*
 * Lists integer subject codes as rows of subject names, with a divider line above every row except
 * the first. CourseUtils.getSubjectName turns each code into its display text.
 */
package com.zalsator.fdb.adapter.course;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.utils.CourseUtils;

public class TeachingPlanSubjectsAdapter extends BaseSingleTypeAdapter<Integer, TeachingPlanSubjectsAdapter.TeachingPlanSubjects> {

    public TeachingPlanSubjectsAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public TeachingPlanSubjects buildViewHolder(View itemView) {
        return new TeachingPlanSubjects(itemView);
    }

    @Override
    public void bindDataToViewHolder(TeachingPlanSubjects holder, Integer data, int position) {
        // Hiding the line on row 0 leaves dividers only between rows. The else branch restores the
        // line, because a recycled holder may still be GONE from an earlier first row.
        if (position == 0) {
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }

        holder.mTvSubject.setText(CourseUtils.getSubjectName(data));
    }


    class TeachingPlanSubjects extends BaseViewHolder {

        TextView mTvSubject;

        View mLine;

        public TeachingPlanSubjects(View itemView) {
            super(itemView);
            mTvSubject = itemView.findViewById(R.id.tv_subject);
            mLine = itemView.findViewById(R.id.v_subject_line);
        }
    }
}
