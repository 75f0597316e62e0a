/*
 * Butter Knife binding for GuideActivity that assigns the pager and its indicator from the given
 * root view and clears both on unbind.
 */
package com.zalsator.fdb.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.ViewPagerIndicator;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Binds against the window's decor view, which holds whichever layout onCreate chose.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_guide_activity, "field 'mVp'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_guide_activity, "field 'mIndicator'", ViewPagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A repeated unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mIndicator = null;
  }
}
