/*
 * Connects a MistakeActivity to its layout by looking up the tab bar, subject label and pager by
 * id and storing them in the activity's fields. Clicks on the subject label and the back button
 * are routed to onViewClicked through debouncing listeners. The single-argument constructor uses
 * the window's decor view as the search root. unbind clears the fields and detaches both click
 * listeners; a second call throws because the target is cleared first.
 */
package com.zalsator.fdb.activity.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalsator.fdb.R;

public class MistakeActivity_ViewBinding implements Unbinder {
  private MistakeActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View tvSubjectView;
  private View backTopBarView;

  @UiThread
  public MistakeActivity_ViewBinding(MistakeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MistakeActivity_ViewBinding(final MistakeActivity target, View source) {
    this.target = target;

    View view;
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    // This view is both a bound field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_subject, "field 'mTvSubject' and method 'onViewClicked'");
    target.mTvSubject = Utils.castView(view, R.id.tv_subject, "field 'mTvSubject'", TextView.class);
    tvSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_top_bar, "method 'onViewClicked'");
    backTopBarView = view;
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
    MistakeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.mTvSubject = null;
    target.mVpContent = null;

    tvSubjectView.setOnClickListener(null);
    tvSubjectView = null;
    backTopBarView.setOnClickListener(null);
    backTopBarView = null;
  }
}
