/*
 * Assigns GuideFragment's picture, caption and start-button fields from views found by id in the
 * inflated layout, and nulls them again on unbind. A missing id or a view of the wrong type fails
 * here, when the fragment is bound, not later.
 */
package com.zalsator.fdb.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsator.fdb.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  @UiThread
  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.ig_img_guide_fragment, "field 'mImg'", SimpleDraweeView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.ig_tv_img_guide_fragment, "field 'mTv'", ImageView.class);
    target.mStart = Utils.findRequiredView(source, R.id.tv_start_now_guide_fragment, "field 'mStart'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment target = this.target;
    // Unbinding is one-shot; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With mImg cleared, the null check in GuideFragment.onPageScrolled skips any further scroll
    // callbacks.
    target.mImg = null;
    target.mTv = null;
    target.mStart = null;
  }
}
