/*
 * Wires RegisterActivity's views and clicks: the constructor looks up each required id under a
 * root view, casts it where the activity keeps a field, and gives nine clickable views a
 * debouncing listener that forwards to RegisterActivity.OnClick. The clickable views are also held
 * here so unbind can remove their listeners. unbind clears the activity's view fields and these
 * references, and works only once per binding.
 */
package com.zalsator.fdb.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fudaojun.fudaojunlib.widget.RoundView.RoundLoadingView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.FdjEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Held only so unbind can detach their click listeners; the confirm and get-code views are also
   * stored in activity fields.
   */
  private View btnComfirmView;
  private View getCodeView;
  private View backTopBarView;
  private View agreementView;
  private View loginRegisterView;
  private View chooseClassView;
  private View chooseSubjectView;
  private View cbAgreementView;
  private View secretView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so it has to run after the activity's content view is
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error thrown when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.mybtn_comfirm_reservation_activity, "field 'mBtnComfirmReservation' and method 'OnClick'");
    target.mBtnComfirmReservation = Utils.castView(view, R.id.mybtn_comfirm_reservation_activity, "field 'mBtnComfirmReservation'", RoundLoadingView.class);
    btnComfirmView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread message, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views with no click handler are only looked up and type-checked.
    target.mMyClassReservation = Utils.findRequiredViewAsType(source, R.id.tv_class_reservation_activity, "field 'mMyClassReservation'", TextView.class);
    target.mMySubjectReservation = Utils.findRequiredViewAsType(source, R.id.tv_subject_reservation_activity, "field 'mMySubjectReservation'", TextView.class);
    target.mPhoneEtReservation = Utils.findRequiredViewAsType(source, R.id.et_phone_reservation_activity, "field 'mPhoneEtReservation'", FdjEditText.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.et_name_reservation_activity, "field 'mNameEt'", FdjEditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.et_get_code_login_activity, "field 'mCodeEt'", FdjEditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd_login_activity, "field 'mPwdEt'", FdjEditText.class);
    // mOutView is kept as a plain View, so no cast is needed.
    target.mOutView = Utils.findRequiredView(source, R.id.out, "field 'mOutView'");
    view = Utils.findRequiredView(source, R.id.iv_get_code, "field 'mGetCode' and method 'OnClick'");
    target.mGetCode = Utils.castView(view, R.id.iv_get_code, "field 'mGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views used only for clicks get no activity field; OnClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.back_top_bar, "method 'OnClick'");
    backTopBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_reservation_activity, "method 'OnClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register_activity, "method 'OnClick'");
    loginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chooseclass_reservation_activity, "method 'OnClick'");
    chooseClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_subject_reservation_activity, "method 'OnClick'");
    chooseSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_agreement, "method 'OnClick'");
    cbAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_secret_reservation_activity, "method 'OnClick'");
    secretView = view;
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
    RegisterActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this any activity code reading these view fields gets null.
    target.mBtnComfirmReservation = null;
    target.mMyClassReservation = null;
    target.mMySubjectReservation = null;
    target.mPhoneEtReservation = null;
    target.mNameEt = null;
    target.mCodeEt = null;
    target.mPwdEt = null;
    target.mOutView = null;
    target.mGetCode = null;

    // Removing each listener drops the link from the view back to the activity held by the
    // anonymous listener.
    btnComfirmView.setOnClickListener(null);
    btnComfirmView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    backTopBarView.setOnClickListener(null);
    backTopBarView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    loginRegisterView.setOnClickListener(null);
    loginRegisterView = null;
    chooseClassView.setOnClickListener(null);
    chooseClassView = null;
    chooseSubjectView.setOnClickListener(null);
    chooseSubjectView = null;
    cbAgreementView.setOnClickListener(null);
    cbAgreementView = null;
    secretView.setOnClickListener(null);
    secretView = null;
  }
}
