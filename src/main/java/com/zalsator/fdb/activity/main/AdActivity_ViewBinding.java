/*
 * Butter Knife binding for AdActivity: the constructor looks up the four views by id in the given
 * root and assigns them to the activity's fields, and unbind clears them again.
 */
package com.zalsator.fdb.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundTextView;
import com.zalsator.fdb.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  @UiThread
  public AdActivity_ViewBinding(AdActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdActivity_ViewBinding(AdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if a view is missing or of
    // another type.
    target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mTvSkip'", RoundTextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", RoundTextView.class);
    // Uses the app R class for iv, matching the @BindView on AdActivity.mIv. The other ids come
    // from com.zalsator.fdb.R.
    target.mIv = Utils.findRequiredViewAsType(source, com.yiduiyifudao.app.android.R.id.iv, "field 'mIv'", SimpleDraweeView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSkip = null;
    target.mTvShare = null;
    target.mIv = null;
    target.mLayout = null;
  }
}
