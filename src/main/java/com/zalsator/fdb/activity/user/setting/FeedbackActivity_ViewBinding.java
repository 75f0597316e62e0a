/*
 * Connects FeedbackActivity to its layout. The constructor looks up each required view under the
 * source view and assigns it to the activity's bound fields. Clicks on the two type views, the
 * phone view and the submit view are routed to the activity's OnClick, which switches on the view
 * id. Each clicked view is also kept in a field here so unbind can detach its listener. unbind
 * clears the activity's fields and listeners, and it throws if it is called again.
 */
package com.zalsator.fdb.activity.user.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here means the bindings are already
   * cleared.
   */
  private FeedbackActivity target;

  /**
   * Each of these four view fields holds a clickable view only so that unbind can remove its
   * listener.
   */
  private View view2131231927;

  private View view2131231928;

  private View view2131231811;

  private View view2131231790;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description of the field and method, when no view with
    // the id exists under the source.
    view = Utils.findRequiredView(source, R.id.tv_type_1, "field 'mTvType1' and method 'OnClick'");
    target.mTvType1 = Utils.castView(view, R.id.tv_type_1, "field 'mTvType1'", TextView.class);
    view2131231927 = view;
    // DebouncingOnClickListener lets one click through and ignores rapid repeats. It then hands
    // the clicked view to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_2, "field 'mTvType2' and method 'OnClick'");
    target.mTvType2 = Utils.castView(view, R.id.tv_type_2, "field 'mTvType2'", TextView.class);
    view2131231928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The content and counter views get no listener, so each is looked up and cast in a single
    // step.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'OnClick'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view2131231811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'OnClick'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    view2131231790 = view;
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
    FeedbackActivity target = this.target;
    // This guard makes a second unbind fail at once instead of working on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvType1 = null;
    target.mTvType2 = null;
    target.mEtContent = null;
    target.mTvCount = null;
    target.mTvPhone = null;
    target.mTvOk = null;

    // Removing the listeners stops the views from holding references to the activity after unbind.
    view2131231927.setOnClickListener(null);
    view2131231927 = null;
    view2131231928.setOnClickListener(null);
    view2131231928 = null;
    view2131231811.setOnClickListener(null);
    view2131231811 = null;
    view2131231790.setOnClickListener(null);
    view2131231790 = null;
  }
}
