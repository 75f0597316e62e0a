/*
 * ButterKnife binding for MineResidueTimeActivity: it binds the activity's three view fields from
 * a root view, the window's decor view for the one-argument constructor, and unbind nulls them
 * again.
 */
package com.zalsator.fdb.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.MySwipeRefreshLayout;
import com.yiduiyifudao.app.android.R;

public class MineResidueTimeActivity_ViewBinding implements Unbinder {
  private MineResidueTimeActivity target;

  @UiThread
  public MineResidueTimeActivity_ViewBinding(MineResidueTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineResidueTimeActivity_ViewBinding(MineResidueTimeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view has another
    // type; the quoted field name goes into that message.
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", MySwipeRefreshLayout.class);
    target.mRy = Utils.findRequiredViewAsType(source, com.zalsator.fdb.R.id.ry, "field 'mRy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is cleared on the first unbind, so a repeat call throws instead of passing silently.
    MineResidueTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mSrl = null;
    target.mRy = null;
  }
}
