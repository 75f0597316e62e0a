/*
 * Binds six views of FindPasswordActivity into its fields and sends clicks on three of them to the
 * activity's OnClick method. Each clickable view is looked up once and used both for the field
 * cast and for the listener. The binding keeps those three views so unbind() can remove their
 * listeners after it nulls the fields. unbind() may run only once, because the target is cleared
 * first.
 */
package com.zalsator.fdb.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fudaojun.fudaojunlib.widget.RoundView.RoundLoadingView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.FdjEditText;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  /**
   * Kept only so unbind() can detach the click listener set on this view.
   */
  private View mGetCodeView;

  private View mConfirmView;

  private View mSeePwdView;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The lookup message names both the field and the method, because a missing view breaks both
    // of them.
    view = Utils.findRequiredView(source, R.id.mbtn_getcode_findpwd_activity, "field 'mGetCode' and method 'OnClick'");
    target.mGetCode = Utils.castView(view, R.id.mbtn_getcode_findpwd_activity, "field 'mGetCode'", RoundLoadingView.class);
    mGetCodeView = view;
    // The debouncing listener suppresses repeat clicks that arrive in quick succession before
    // passing the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd_findpwd_activity, "field 'mPwdEt'", FdjEditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_phonenumber_findPwd_activity, "field 'mPhoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_right_top_bar, "field 'mConfirmMybutton' and method 'OnClick'");
    target.mConfirmMybutton = Utils.castView(view, R.id.text_right_top_bar, "field 'mConfirmMybutton'", RoundLoadingView.class);
    mConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.et_code_findpwd_activity, "field 'mCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_see_pwd_find_pwd_activity, "field 'mSeePwdIv' and method 'OnClick'");
    target.mSeePwdIv = Utils.castView(view, R.id.iv_see_pwd_find_pwd_activity, "field 'mSeePwdIv'", ImageView.class);
    mSeePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGetCode = null;
    target.mPwdEt = null;
    target.mPhoneEt = null;
    target.mConfirmMybutton = null;
    target.mCodeEt = null;
    target.mSeePwdIv = null;

    // Removing the listeners stops the views from calling OnClick on an activity whose bindings
    // are cleared.
    mGetCodeView.setOnClickListener(null);
    mGetCodeView = null;
    mConfirmView.setOnClickListener(null);
    mConfirmView = null;
    mSeePwdView.setOnClickListener(null);
    mSeePwdView = null;
  }
}
