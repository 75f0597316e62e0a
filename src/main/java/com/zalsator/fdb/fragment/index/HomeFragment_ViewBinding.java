/*
 * Connects HomeFragment's @BindView fields and its onViewClicked handler to views under the given
 * layout root, and undoes this in unbind. The constructor looks up every view and assigns it
 * directly into the fragment's fields, so it must run before any of those fields is used. unbind
 * nulls those fields and removes the four click listeners, after which this binding cannot be used
 * again.
 */
package com.zalsator.fdb.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fudaojun.fudaojunlib.widget.ViewPagerIndicator;
import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.NestedScrollViewEx;
import com.zalsator.fdb.widget.SwipeRefreshLayoutEx;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null once unbind has run.
   */
  private HomeFragment target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners, including the
   * teacher-more view, which has no field in the fragment.
   */
  private View appointbtnView;

  private View appoint_picbtnView;

  private View open_classbtnView;

  private View teacher_moreView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mSrlHome = Utils.findRequiredViewAsType(source, R.id.srl_home, "field 'mSrlHome'", SwipeRefreshLayoutEx.class);
    target.mTvTopBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_left, "field 'mTvTopBarLeft'", TextView.class);
    target.mVpBanner = Utils.findRequiredViewAsType(source, R.id.vp_home_banner, "field 'mVpBanner'", ViewPager.class);
    target.mIndicatorBanner = Utils.findRequiredViewAsType(source, R.id.indicator_home_banner, "field 'mIndicatorBanner'", ViewPagerIndicator.class);
    target.mAboutFudaojun = Utils.findRequiredView(source, R.id.home_fragment_fudaojun_videos, "field 'mAboutFudaojun'");
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_about_fudaojun, "field 'mVp'", ViewPager.class);
    target.mTvAboutFudaojun = Utils.findRequiredViewAsType(source, R.id.tv_about_fudaojun, "field 'mTvAboutFudaojun'", TextView.class);
    target.mScrollViewEx = Utils.findRequiredViewAsType(source, R.id.view_nsve, "field 'mScrollViewEx'", NestedScrollViewEx.class);
    target.mHomeschoolTitle = Utils.findRequiredViewAsType(source, R.id.tv_homeschool_title, "field 'mHomeschoolTitle'", TextView.class);
    target.mRvTeacher = Utils.findRequiredViewAsType(source, R.id.rv_home_teacher, "field 'mRvTeacher'", RecyclerView.class);
    // The three entry views and 全部测评老师 send clicks through DebouncingOnClickListener to
    // onViewClicked. Each view is also kept here so its listener can be cleared on unbind.
    view = Utils.findRequiredView(source, R.id.rl_audition_appoint, "field 'appointbtn' and method 'onViewClicked'");
    target.appointbtn = view;
    appointbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audition_appoint_pic, "field 'appoint_picbtn' and method 'onViewClicked'");
    target.appoint_picbtn = view;
    appoint_picbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_open_class, "field 'open_classbtn' and method 'onViewClicked'");
    target.open_classbtn = view;
    open_classbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no fragment field, only the click method, so the reference kept here is the
    // only one.
    view = Utils.findRequiredView(source, R.id.tv_home_teacher_more, "method 'onViewClicked'");
    teacher_moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    // Drops the fragment's references to the bound views.
    target.mSrlHome = null;
    target.mTvTopBarLeft = null;
    target.mVpBanner = null;
    target.mIndicatorBanner = null;
    target.mAboutFudaojun = null;
    target.mVp = null;
    target.mTvAboutFudaojun = null;
    target.mScrollViewEx = null;
    target.mHomeschoolTitle = null;
    target.mRvTeacher = null;
    target.appointbtn = null;
    target.appoint_picbtn = null;
    target.open_classbtn = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // listener.
    appointbtnView.setOnClickListener(null);
    appointbtnView = null;
    appoint_picbtnView.setOnClickListener(null);
    appoint_picbtnView = null;
    open_classbtnView.setOnClickListener(null);
    open_classbtnView = null;
    teacher_moreView.setOnClickListener(null);
    teacher_moreView = null;
  }
}
