/*
 * The constructor must run against the inflated root before the fields are read; unbind clears
 * both fields exactly once.
 */
package com.zalsator.fdb.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalsator.fdb.R;

/**
 * Binds the tab strip and the pager of the course lists; unbind clears them again.
 */
public class OneToOneFragment_ViewBinding implements Unbinder {
  private OneToOneFragment target;

  @UiThread
  public OneToOneFragment_ViewBinding(OneToOneFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.slidinglayout_course, "field 'mSlidTab'", SlidingTabLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneToOneFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidTab = null;
    target.mVpContent = null;
  }
}
