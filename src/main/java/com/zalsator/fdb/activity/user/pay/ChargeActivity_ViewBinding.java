/*
 * Binds ChargeActivity's five view fields by resource id and routes clicks on both pay buttons to
 * its OnClick method. The two button views are also kept here, so unbind can remove their click
 * listeners as well as null the fields. unbind works once and throws if called again.
 */
package com.zalsator.fdb.activity.user.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;

public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  /**
   * Kept apart from the activity's fields so that unbind can still detach the listeners after it
   * has nulled those fields.
   */
  private View viewPay;
  private View viewParentPay;

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used both for the field and for the click handler, so the
    // description names both.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mPay' and method 'OnClick'");
    target.mPay = Utils.castView(view, R.id.tv_pay, "field 'mPay'", TextView.class);
    viewPay = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap does not start two request chains.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_parent_pay, "field 'mParentPay' and method 'OnClick'");
    target.mParentPay = Utils.castView(view, R.id.tv_parent_pay, "field 'mParentPay'", TextView.class);
    viewParentPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'mNeedPay'", TextView.class);
    target.mMoneyEt = Utils.findRequiredViewAsType(source, R.id.et_input_money, "field 'mMoneyEt'", EditText.class);
    target.mTvTaskNum = Utils.findRequiredViewAsType(source, R.id.tv_task_num, "field 'mTvTaskNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPay = null;
    target.mParentPay = null;
    target.mNeedPay = null;
    target.mMoneyEt = null;
    target.mTvTaskNum = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewParentPay.setOnClickListener(null);
    viewParentPay = null;
  }
}
