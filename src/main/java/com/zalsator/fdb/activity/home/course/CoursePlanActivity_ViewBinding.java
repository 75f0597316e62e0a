/*
 * Connects CoursePlanActivity's annotated view fields to the views in its layout and releases them
 * again. The one-argument constructor searches the activity's decor view, and the two-argument one
 * looks up each id under the given root. A missing id or a view of the wrong type raises an
 * exception naming the field. unbind nulls the fields and may run only once.
 */
package com.zalsator.fdb.activity.home.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundTextView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.MultiStateView;

public class CoursePlanActivity_ViewBinding implements Unbinder {
    private CoursePlanActivity target;

    @UiThread
    public CoursePlanActivity_ViewBinding(CoursePlanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoursePlanActivity_ViewBinding(CoursePlanActivity target, View source) {
        this.target = target;

        // Each lookup runs once at bind time, and findRequiredViewAsType also casts the view to
        // the declared field type.
        target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.msv_courses_plan_activity, "field 'mMultiStateView'", MultiStateView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.slidinglayout_course_plan, "field 'mTabLayout'", SegmentTabLayout.class);
        target.mBackTopbar = Utils.findRequiredView(source, R.id.back_top_bar, "field 'mBackTopbar'");
        target.mSdvRightTopBar = Utils.findRequiredView(source, R.id.sdv_right_topbar, "field 'mSdvRightTopBar'");
        target.mRightSubject = Utils.findRequiredViewAsType(source, R.id.text2_right_top_bar, "field 'mRightSubject'", RoundTextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_course_plan, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursePlanActivity target = this.target;
        // A second unbind throws here, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMultiStateView = null;
        target.mTabLayout = null;
        target.mBackTopbar = null;
        target.mSdvRightTopBar = null;
        target.mRightSubject = null;
        target.mViewPager = null;
    }
}
