/*
 * Connects HistoryTeachingPlanDetailActivity's list and two text fields to the views with matching
 * ids, searching the activity's decor view when no root is given. Each required lookup fails with
 * an exception naming the field if the id is absent or the view has the wrong type. unbind nulls
 * the three fields and throws if the bindings were already cleared.
 */
package com.zalsator.fdb.activity.home.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;

public class HistoryTeachingPlanDetailActivity_ViewBinding implements Unbinder {
    private HistoryTeachingPlanDetailActivity target;

    @UiThread
    public HistoryTeachingPlanDetailActivity_ViewBinding(HistoryTeachingPlanDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryTeachingPlanDetailActivity_ViewBinding(HistoryTeachingPlanDetailActivity target, View source) {
        this.target = target;

        target.mRvHistoryPlanDetail = Utils.findRequiredViewAsType(source, R.id.rv_history_teaching_plan_detail, "field 'mRvHistoryPlanDetail'", RecyclerView.class);
        target.mTvTeacherDetail = Utils.findRequiredViewAsType(source, R.id.tv_teacher_detail, "field 'mTvTeacherDetail'", TextView.class);
        target.mTvTimeDetail = Utils.findRequiredViewAsType(source, R.id.tv_time_detail, "field 'mTvTimeDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryTeachingPlanDetailActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching the activity
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvHistoryPlanDetail = null;
        target.mTvTeacherDetail = null;
        target.mTvTimeDetail = null;
    }
}
