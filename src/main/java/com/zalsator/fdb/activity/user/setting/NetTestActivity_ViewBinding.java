/*
 * Binds NetTestActivity to its layout. The dial widget, background image, start label and the two
 * status texts are looked up and cast into the activity's fields. The start button, the finish
 * text, the top-right quit text and the back button also get debounced click listeners that call
 * onClick. The back button has no field on the activity and is held only here. unbind nulls all
 * eight fields, detaches all four listeners and throws if it is called again.
 */
package com.zalsator.fdb.activity.user.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.TestNetView;

public class NetTestActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  private NetTestActivity target;

  /**
   * Each of these four view fields keeps one clickable view so that unbind can remove its
   * listener.
   */
  private View view2131230798;

  private View view2131231726;

  private View view2131231587;

  private View view2131230780;

  @UiThread
  public NetTestActivity_ViewBinding(NetTestActivity target) {
    // Looks up views in the whole window, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetTestActivity_ViewBinding(final NetTestActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws, quoting the field name given in the
    // description.
    target.mTestNet = Utils.findRequiredViewAsType(source, R.id.testNetView, "field 'mTestNet'", TestNetView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_test, "field 'mStarTest' and method 'onClick'");
    target.mStarTest = Utils.castView(view, R.id.btn_start_test, "field 'mStarTest'", Button.class);
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBg = Utils.findRequiredViewAsType(source, R.id.iv_teset_net_view_bg, "field 'mBg'", ImageView.class);
    // mStartTv is declared as a plain View, so it needs no cast.
    target.mStartTv = Utils.findRequiredView(source, R.id.tv_click_to_start, "field 'mStartTv'");
    target.mTestingTv = Utils.findRequiredViewAsType(source, R.id.tv_testing, "field 'mTestingTv'", TextView.class);
    target.mTesting2Tv = Utils.findRequiredViewAsType(source, R.id.tv_net_test_hint, "field 'mTesting2Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish_test, "field 'mFinishBtn' and method 'onClick'");
    target.mFinishBtn = Utils.castView(view, R.id.tv_finish_test, "field 'mFinishBtn'", TextView.class);
    view2131231726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text2_right_top_bar, "field 'mTopButton' and method 'onClick'");
    target.mTopButton = Utils.castView(view, R.id.text2_right_top_bar, "field 'mTopButton'", TextView.class);
    view2131231587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is bound for clicks only; NetTestActivity still finds it with findViewById
    // to toggle its visibility.
    view = Utils.findRequiredView(source, R.id.back_top_bar, "method 'onClick'");
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second call fails at the guard above.
    this.target = null;

    target.mTestNet = null;
    target.mStarTest = null;
    target.mBg = null;
    target.mStartTv = null;
    target.mTestingTv = null;
    target.mTesting2Tv = null;
    target.mFinishBtn = null;
    target.mTopButton = null;

    // Detaching each listener stops the views from keeping the activity reachable after unbind.
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
    view2131231726.setOnClickListener(null);
    view2131231726 = null;
    view2131231587.setOnClickListener(null);
    view2131231587 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
  }
}
