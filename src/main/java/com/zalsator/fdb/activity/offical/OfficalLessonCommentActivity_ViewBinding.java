/*
 * The class binds OfficalLessonCommentActivity's mMsv to the view with id R.id.msv. It looks the
 * view up under the window's decor view or a given root, and clears the field again in unbind. The
 * lookup fails when that view is missing or is not a MultiStateView.
 */
package com.zalsator.fdb.activity.offical;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsator.fdb.widget.MultiStateView;
import com.yiduiyifudao.app.android.R;

public class OfficalLessonCommentActivity_ViewBinding implements Unbinder {
  private OfficalLessonCommentActivity target;

  @UiThread
  public OfficalLessonCommentActivity_ViewBinding(OfficalLessonCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficalLessonCommentActivity_ViewBinding(OfficalLessonCommentActivity target, View source) {
    this.target = target;

    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficalLessonCommentActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
  }
}
