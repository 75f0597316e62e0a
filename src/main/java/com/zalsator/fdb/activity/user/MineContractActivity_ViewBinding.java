/*
 * ButterKnife binding for MineContractActivity: the constructor fills the activity's three view
 * fields from a root view, and unbind clears them. The one-argument constructor uses the window's
 * decor view as that root.
 */
package com.zalsator.fdb.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.MySwipeRefreshLayout;

public class MineContractActivity_ViewBinding implements Unbinder {
  private MineContractActivity target;

  @UiThread
  public MineContractActivity_ViewBinding(MineContractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineContractActivity_ViewBinding(MineContractActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted field name goes into the error.
    target.mRy = Utils.findRequiredViewAsType(source, R.id.ry, "field 'mRy'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, com.yiduiyifudao.app.android.R.id.srl, "field 'mSrl'", MySwipeRefreshLayout.class);
    target.mMsv = Utils.findRequiredViewAsType(source, com.yiduiyifudao.app.android.R.id.msv, "field 'mMsv'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target on the first unbind makes any second call throw.
    MineContractActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRy = null;
    target.mSrl = null;
    target.mMsv = null;
  }
}
