/*
 * Fills ScheduleActivity's six bound view fields by looking up each id in a source view and
 * checking its type, and unbind sets them back to null.
 */
package com.zalsator.fdb.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fudaojun.fudaojunlib.widget.RoundView.RoundLoadingView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.MySwipeRefreshLayout;
import com.zalsator.fdb.widget.materialcalendarview.MaterialCalendarView;

public class ScheduleActivity_ViewBinding implements Unbinder {
  private ScheduleActivity target;

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target) {
    // With only the activity given, the source is its window's decor view, so every id is searched
    // for across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is absent or the view has another
    // type.
    target.mSrlCourseList = Utils.findRequiredViewAsType(source, R.id.srl_course_list, "field 'mSrlCourseList'", MySwipeRefreshLayout.class);
    target.mMcv = Utils.findRequiredViewAsType(source, R.id.mcv, "field 'mMcv'", MaterialCalendarView.class);
    target.mRlNoWaitCourse = Utils.findRequiredViewAsType(source, R.id.rl_no_wait_course, "field 'mRlNoWaitCourse'", RelativeLayout.class);
    target.mGotoMentor = Utils.findRequiredViewAsType(source, R.id.tv_goto_mentor, "field 'mGotoMentor'", RoundLoadingView.class);
    target.mRvCourseList = Utils.findRequiredViewAsType(source, R.id.rv_course_list, "field 'mRvCourseList'", RecyclerView.class);
    target.mRlCourseList = Utils.findRequiredViewAsType(source, R.id.rl_course_list, "field 'mRlCourseList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleActivity target = this.target;
    // A second unbind throws because target is cleared on the first call; the fields are nulled
    // after that, so the activity keeps no view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrlCourseList = null;
    target.mMcv = null;
    target.mRlNoWaitCourse = null;
    target.mGotoMentor = null;
    target.mRvCourseList = null;
    target.mRlCourseList = null;
  }
}
