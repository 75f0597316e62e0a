/*
 * Binds the login screen's views to fields of a LoginActivity and routes clicks on twelve of those
 * views to its single OnClick method, using Butter Knife's runtime helpers. The constructor looks
 * up every view under one root view, assigns the field views to the activity and attaches a
 * debouncing click listener to each clickable one. Each clickable view is also kept in a field of
 * this object, so that unbind can later detach its listener. Calls must go in order: construct
 * once after the layout exists, then unbind exactly once.
 */
package com.zalsator.fdb.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fudaojun.fudaojunlib.widget.RoundView.RoundLoadingView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.FdjEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
   */
  private LoginActivity target;

  /**
   * These twelve fields hold only the views that received a click listener, so unbind can clear
   * those listeners without looking the views up again.
   */
  private View view2131231204;

  private View view2131231729;

  private View view2131231876;

  private View view2131231875;

  private View view2131231203;

  private View view2131231838;

  private View view2131231056;

  private View view2131230780;

  private View view2131231647;

  private View view2131231316;

  private View view2131231315;

  private View view2131230805;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source; the description string
    // only feeds that exception's message, naming the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.mybtn_login_login_activity, "field 'mLogin' and method 'OnClick'");
    // castView throws if the found view is not a RoundLoadingView, so a layout change of widget
    // type fails here rather than at first use.
    target.mLogin = Utils.castView(view, R.id.mybtn_login_login_activity, "field 'mLogin'", RoundLoadingView.class);
    view2131231204 = view;
    // Butter Knife's debouncing listener drops a click that arrives before an earlier debounced
    // click has been re-enabled on the main thread, which suppresses double taps across all these
    // listeners at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same OnClick, so that method must tell the views apart by
        // the id of p0.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetpwd_login_activity, "field 'mForgetPwd' and method 'OnClick'");
    target.mForgetPwd = Utils.castView(view, R.id.tv_forgetpwd_login_activity, "field 'mForgetPwd'", TextView.class);
    view2131231729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views that have no click handler are assigned straight to the activity and are not kept
    // here, since unbind has no listener to remove from them.
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_account_login_activity, "field 'mPhoneEt'", FdjEditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd_login_activity, "field 'mPwdEt'", FdjEditText.class);
    target.mRela_out = Utils.findRequiredViewAsType(source, R.id.rela_out, "field 'mRela_out'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    target.mLogoRl = Utils.findRequiredView(source, R.id.rl_logo, "field 'mLogoRl'");
    target.mCbRememberPwd = Utils.findRequiredViewAsType(source, R.id.cb_remember_pwd, "field 'mCbRememberPwd'", CheckBox.class);
    // Looked up as a plain View, like mLogoRl above, so no type check is made on it.
    target.mRltab = Utils.findRequiredView(source, R.id.rl_tab, "field 'mRltab'");
    view = Utils.findRequiredView(source, R.id.tv_tab_resgiter, "field 'mTv_tab_resgiter' and method 'OnClick'");
    target.mTv_tab_resgiter = Utils.castView(view, R.id.tv_tab_resgiter, "field 'mTv_tab_resgiter'", TextView.class);
    view2131231876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The tab indicator views are plain Views with no listener, unlike the tab labels beside them.
    target.mV_tab_resgiter = Utils.findRequiredView(source, R.id.v_tab_resgiter, "field 'mV_tab_resgiter'");
    view = Utils.findRequiredView(source, R.id.tv_tab_login, "field 'mTv_tab_login' and method 'OnClick'");
    target.mTv_tab_login = Utils.castView(view, R.id.tv_tab_login, "field 'mTv_tab_login'", TextView.class);
    view2131231875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mV_tab_login = Utils.findRequiredView(source, R.id.v_tab_login, "field 'mV_tab_login'");
    target.mResigterView = Utils.findRequiredView(source, R.id.resigterView, "field 'mResigterView'");
    target.mLoginview = Utils.findRequiredView(source, R.id.loginview, "field 'mLoginview'");
    view = Utils.findRequiredView(source, R.id.mybtn_comfirm_reservation_activity, "field 'mBtnComfirmReservation' and method 'OnClick'");
    target.mBtnComfirmReservation = Utils.castView(view, R.id.mybtn_comfirm_reservation_activity, "field 'mBtnComfirmReservation'", RoundLoadingView.class);
    view2131231203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mMyClassReservation = Utils.findRequiredViewAsType(source, R.id.tv_class_reservation_activity, "field 'mMyClassReservation'", TextView.class);
    target.mMySubjectReservation = Utils.findRequiredViewAsType(source, R.id.tv_subject_reservation_activity, "field 'mMySubjectReservation'", TextView.class);
    target.mPhoneEtReservation = Utils.findRequiredViewAsType(source, R.id.et_phone_reservation_activity, "field 'mPhoneEtReservation'", FdjEditText.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.et_name_reservation_activity, "field 'mNameEt'", FdjEditText.class);
    // Together with the other edit texts below, these are the inputs of the reservation and
    // registration forms that share this screen.
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.et_get_code_login_activity, "field 'mCodeEt'", FdjEditText.class);
    target.mRPwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd_Register_activity, "field 'mRPwdEt'", FdjEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_get_code, "field 'mGetCode' and method 'OnClick'");
    target.mGetCode = Utils.castView(view, R.id.iv_get_code, "field 'mGetCode'", TextView.class);
    view2131231056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The remaining six views are looked up only to receive clicks; the activity has no field for
    // them, yet a missing one still makes construction throw.
    view = Utils.findRequiredView(source, R.id.back_top_bar, "method 'OnClick'");
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_reservation_activity, "method 'OnClick'");
    view2131231647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chooseclass_reservation_activity, "method 'OnClick'");
    view2131231316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_subject_reservation_activity, "method 'OnClick'");
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_agreement, "method 'OnClick'");
    view2131230805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_secret_reservation_activity, "method 'OnClick'");
    view2131231838 = view;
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
    // Reading target into a local first lets the fields be cleared after this object has already
    // dropped its own reference.
    LoginActivity target = this.target;
    // A second unbind call, or one after a failed construction left target null, ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the views, so they are not kept
    // alive through the activity after unbinding.
    target.mLogin = null;
    target.mForgetPwd = null;
    target.mPhoneEt = null;
    target.mPwdEt = null;
    target.mRela_out = null;
    target.mLogoRl = null;
    target.mCbRememberPwd = null;
    target.mRltab = null;
    target.mTv_tab_resgiter = null;
    target.mV_tab_resgiter = null;
    target.mTv_tab_login = null;
    target.mV_tab_login = null;
    target.mResigterView = null;
    target.mLoginview = null;
    target.mBtnComfirmReservation = null;
    target.mMyClassReservation = null;
    target.mMySubjectReservation = null;
    target.mPhoneEtReservation = null;
    target.mNameEt = null;
    target.mCodeEt = null;
    target.mRPwdEt = null;
    target.mGetCode = null;

    // Each listener holds the activity, so clearing it stops a view that outlives this binding
    // from keeping the activity reachable; the field is nulled afterwards so this object holds no
    // view either.
    view2131231204.setOnClickListener(null);
    view2131231204 = null;
    view2131231729.setOnClickListener(null);
    view2131231729 = null;
    view2131231876.setOnClickListener(null);
    view2131231876 = null;
    view2131231875.setOnClickListener(null);
    view2131231875 = null;
    view2131231203.setOnClickListener(null);
    view2131231203 = null;
    view2131231056.setOnClickListener(null);
    view2131231056 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131231647.setOnClickListener(null);
    view2131231647 = null;
    view2131231316.setOnClickListener(null);
    view2131231316 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
    view2131230805.setOnClickListener(null);
    view2131230805 = null;
    view2131231838.setOnClickListener(null);
    view2131231838 = null;
  }
}
