/*
 * Connects an AllCoursesActivity to its layout: each of its view fields is looked up by id under
 * the given root and assigned directly. Every lookup is typed except the summary row, which stays
 * a plain View. The single-argument constructor searches the window's decor view. No click
 * listeners are set here, so unbind only clears the target and those fields. The target is nulled
 * first, so a second call throws IllegalStateException.
 */
package com.zalsator.fdb.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.MySwipeRefreshLayout;

public class AllCoursesActivity_ViewBinding implements Unbinder {
  private AllCoursesActivity target;

  @UiThread
  public AllCoursesActivity_ViewBinding(AllCoursesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCoursesActivity_ViewBinding(AllCoursesActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class fails here during binding
    // rather than later at first use.
    target.mRy = Utils.findRequiredViewAsType(source, R.id.ry_all_courses, "field 'mRy'", RecyclerView.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv_allcourses_activity, "field 'mMsv'", MultiStateView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl_allcourser_activity, "field 'mSrl'", MySwipeRefreshLayout.class);
    target.mRemainCourse = Utils.findRequiredViewAsType(source, R.id.tv_remain_course_all_course_activity, "field 'mRemainCourse'", TextView.class);
    target.mDoingCourse = Utils.findRequiredViewAsType(source, R.id.tv_doing_course_all_course_activity, "field 'mDoingCourse'", TextView.class);
    target.mDoneCourse = Utils.findRequiredViewAsType(source, R.id.tv_done_course_all_course_activity, "field 'mDoneCourse'", TextView.class);
    target.mTvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'mTvTime1'", TextView.class);
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'mTvTime2'", TextView.class);
    target.mTvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'mTvTime3'", TextView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTips'", TextView.class);
    // mLlInfo is declared as a View, so only its presence is checked, not its class.
    target.mLlInfo = Utils.findRequiredView(source, R.id.ll_info, "field 'mLlInfo'");
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.text2_right_top_bar, "field 'mRightBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCoursesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRy = null;
    target.mMsv = null;
    target.mSrl = null;
    target.mRemainCourse = null;
    target.mDoingCourse = null;
    target.mDoneCourse = null;
    target.mTvTime1 = null;
    target.mTvTime2 = null;
    target.mTvTime3 = null;
    target.mTips = null;
    target.mLlInfo = null;
    target.mRightBtn = null;
  }
}
