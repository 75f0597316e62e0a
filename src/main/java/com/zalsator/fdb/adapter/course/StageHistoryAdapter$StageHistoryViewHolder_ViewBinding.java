/*
 * Looks up the title and date TextViews of a stage history row by id, stores them in the holder's
 * fields, and clears those fields again in unbind. The holder's constructor reaches this class
 * through ButterKnife.bind, and unbind may run only once.
 */
package com.zalsator.fdb.adapter.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;

public class StageHistoryAdapter$StageHistoryViewHolder_ViewBinding implements Unbinder {
  private StageHistoryAdapter.StageHistoryViewHolder target;

  @UiThread
  public StageHistoryAdapter$StageHistoryViewHolder_ViewBinding(StageHistoryAdapter.StageHistoryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the quoted field
    // name goes into that error message.
    target.mTvStageTitle = Utils.findRequiredViewAsType(source, R.id.tv_stage_title, "field 'mTvStageTitle'", TextView.class);
    target.mTvStageDate = Utils.findRequiredViewAsType(source, R.id.tv_stege_date, "field 'mTvStageDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StageHistoryAdapter.StageHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStageTitle = null;
    target.mTvStageDate = null;
  }
}
