/*
 * Connects SetActivity's annotated fields and its OnClick handler to the views of a layout, and
 * later detaches them. The constructor finds each required view by id, stores it in the matching
 * field of the activity, and gives seven clickable views listeners that all forward to the same
 * OnClick, which switches on the view id. Those views are kept in fields so unbind can remove
 * their listeners and clear the activity's fields.
 */
package com.zalsator.fdb.activity.user.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already released.
   */
  private SetActivity target;

  /**
   * Each of these fields keeps one clickable view only so that unbind can remove its listener.
   */
  private View view2131230780;

  private View view2131231411;

  private View view2131231362;

  private View view2131231298;

  private View view2131231377;

  private View view2131231350;

  private View view2131231376;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given type; the quoted text names the
    // field in that error.
    target.mNetResult = Utils.findRequiredViewAsType(source, R.id.tv_net_result, "field 'mNetResult'", TextView.class);
    target.mVoiceResult = Utils.findRequiredViewAsType(source, R.id.tv_voice_result, "field 'mVoiceResult'", TextView.class);
    target.mCourseProxyCompat = Utils.findRequiredViewAsType(source, R.id.iv_arrow_course_proxy, "field 'mCourseProxyCompat'", SwitchCompat.class);
    target.mTextTopBar = Utils.findRequiredViewAsType(source, R.id.text_top_bar, "field 'mTextTopBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_top_bar, "method 'OnClick'");
    view2131230780 = view;
    // The debouncing listener ignores a repeated click that comes in quick succession, so a double
    // tap opens one screen or one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_voice_test, "method 'OnClick'");
    view2131231411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_net_test, "method 'OnClick'");
    view2131231362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aboutus, "method 'OnClick'");
    view2131231298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_protocol, "method 'OnClick'");
    view2131231377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_log_out_set_activity, "method 'OnClick'");
    view2131231350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy, "method 'OnClick'");
    view2131231376 = view;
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
    SetActivity target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetResult = null;
    target.mVoiceResult = null;
    target.mCourseProxyCompat = null;
    target.mTextTopBar = null;

    // Removing the listeners drops the views' references to the activity through the forwarding
    // listeners.
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131231411.setOnClickListener(null);
    view2131231411 = null;
    view2131231362.setOnClickListener(null);
    view2131231362 = null;
    view2131231298.setOnClickListener(null);
    view2131231298 = null;
    view2131231377.setOnClickListener(null);
    view2131231377 = null;
    view2131231350.setOnClickListener(null);
    view2131231350 = null;
    view2131231376.setOnClickListener(null);
    view2131231376 = null;
  }
}
