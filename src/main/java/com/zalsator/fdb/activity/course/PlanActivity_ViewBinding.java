/*
 * Connects a PlanActivity to its views. The constructor finds each required view by id under a
 * source view (the window's decor view by default) and stores it in the matching field. It also
 * sets debouncing click listeners that forward to OnClick on the four clickable views. unbind
 * reverses this by setting the fields to null and detaching the listeners, and it can succeed only
 * once.
 */
package com.zalsator.fdb.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fudaojun.fudaojunlib.widget.RoundView.RoundLoadingView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.MultiStateView;

public class PlanActivity_ViewBinding implements Unbinder {
  private PlanActivity target;

  /**
   * Views that carry click listeners are kept here so unbind can remove those listeners.
   */
  private View view2131231818;

  private View view2131231305;

  private View view2131231317;

  private View view2131231408;

  @UiThread
  public PlanActivity_ViewBinding(PlanActivity target) {
    // Looks views up under the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanActivity_ViewBinding(final PlanActivity target, View source) {
    this.target = target;

    View view;
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'mTime'", TextView.class);
    target.mClassTime = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'mClassTime'", TextView.class);
    target.mDevice = Utils.findRequiredViewAsType(source, R.id.tv_use_device, "field 'mDevice'", TextView.class);
    target.mOutView = Utils.findRequiredView(source, R.id.out_ll, "field 'mOutView'");
    // tv_plan is both a field and a click target, so it is looked up once and then cast to
    // RoundLoadingView.
    view = Utils.findRequiredView(source, R.id.tv_plan, "field 'mPlan' and method 'OnClick'");
    target.mPlan = Utils.castView(view, R.id.tv_plan, "field 'mPlan'", RoundLoadingView.class);
    view2131231818 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_text_length, "field 'mTvLength'", TextView.class);
    target.mRlChooseView = Utils.findRequiredView(source, R.id.rl_choose_plan_activity, "field 'mRlChooseView'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.srcollView, "field 'mScrollView'", ScrollView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRy = Utils.findRequiredViewAsType(source, R.id.ry, "field 'mRy'", RecyclerView.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv_plan_activity, "field 'mMsv'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.rl_begin_time, "method 'OnClick'");
    view2131231305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_class_time, "method 'OnClick'");
    view2131231317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_use_device, "method 'OnClick'");
    view2131231408 = view;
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
    PlanActivity target = this.target;
    // A second call fails here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mClassTime = null;
    target.mDevice = null;
    target.mOutView = null;
    target.mPlan = null;
    target.mTvLength = null;
    target.mRlChooseView = null;
    target.mScrollView = null;
    target.mEtContent = null;
    target.mRy = null;
    target.mMsv = null;

    // Detaching the listeners drops their references to the activity.
    view2131231818.setOnClickListener(null);
    view2131231818 = null;
    view2131231305.setOnClickListener(null);
    view2131231305 = null;
    view2131231317.setOnClickListener(null);
    view2131231317 = null;
    view2131231408.setOnClickListener(null);
    view2131231408 = null;
  }
}
