/*
 * Binds ForceTestActivity to its layout. The top-bar back image and the title view are looked up
 * and cast into the activity's fields. The start button, which has no field on the activity, gets
 * a debounced click listener that calls OnClick. unbind clears both fields and the listener, and
 * it throws on a second call.
 */
package com.zalsator.fdb.activity.user.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsator.fdb.R;

public class ForceTestActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ForceTestActivity target;

  /**
   * Kept only so unbind can detach the start button's listener, since the activity has no field
   * for that button.
   */
  private View view2131231559;

  @UiThread
  public ForceTestActivity_ViewBinding(ForceTestActivity target) {
    // Searches the whole window, so the activity's layout must already be set for the required
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForceTestActivity_ViewBinding(final ForceTestActivity target, View source) {
    this.target = target;

    View view;
    target.mBackTopBar = Utils.findRequiredViewAsType(source, R.id.back_top_bar, "field 'mBackTopBar'", SimpleDraweeView.class);
    target.mTextTopBar = Utils.findRequiredViewAsType(source, R.id.text_top_bar, "field 'mTextTopBar'", TextView.class);
    // The description names only the method because no field is bound to this view; it appears in
    // the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.start_test_btn, "method 'OnClick'");
    view2131231559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForceTestActivity target = this.target;
    // Fails fast on a second unbind rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackTopBar = null;
    target.mTextTopBar = null;

    // Detaching the listener stops the button from keeping the activity reachable.
    view2131231559.setOnClickListener(null);
    view2131231559 = null;
  }
}
