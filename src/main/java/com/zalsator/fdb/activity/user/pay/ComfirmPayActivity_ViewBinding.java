/*
 * Binds ComfirmPayActivity's view fields to the views with matching IDs under a root view, and
 * routes clicks on eight of them to the activity's single OnClick method. The constructor looks up
 * each view, casts it to the field's type and attaches a debouncing click listener. unbind
 * reverses this by nulling the activity's fields and detaching every listener. The listened views
 * are also kept in this object's own fields, so unbind can still reach them after the activity's
 * references are cleared.
 */
package com.zalsator.fdb.activity.user.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;

public class ComfirmPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and so marks the bindings as
   * cleared.
   */
  private ComfirmPayActivity target;

  private View cbBalanceView;
  private View cbAlipayView;
  private View cbWechatPayView;
  private View tvPayView;
  private View rlBalancePayView;
  private View rlAliPayView;
  private View rlWechatPayView;
  private View tvAgreementView;

  @UiThread
  public ComfirmPayActivity_ViewBinding(ComfirmPayActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView has placed the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComfirmPayActivity_ViewBinding(final ComfirmPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the ID, so a renamed or
    // removed view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.cb_balance_pay, "field 'mCbBalance' and method 'OnClick'");
    // castView checks the found view against CheckBox and throws if the layout uses another type.
    target.mCbBalance = Utils.castView(view, R.id.cb_balance_pay, "field 'mCbBalance'", CheckBox.class);
    cbBalanceView = view;
    // The debouncing listener drops a second click that arrives before the main thread has
    // finished with the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The agreement checkbox and several text views are only looked up and stored, with no
    // listener.
    target.mCbServerProtocol = Utils.findRequiredViewAsType(source, R.id.cb_server_protocol, "field 'mCbServerProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_alipay, "field 'mRbAlipay' and method 'OnClick'");
    target.mRbAlipay = Utils.castView(view, R.id.cb_alipay, "field 'mRbAlipay'", RadioButton.class);
    cbAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_wechat_pay, "field 'mRbWechatPay' and method 'OnClick'");
    target.mRbWechatPay = Utils.castView(view, R.id.cb_wechat_pay, "field 'mRbWechatPay'", RadioButton.class);
    cbWechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'OnClick'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTvSn = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvSn'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade_pay_dialog, "field 'mTvGrade'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_pay_dialog, "field 'mTitle'", TextView.class);
    target.mTvNeedMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_price_pay_dialog, "field 'mTvNeedMoney'", TextView.class);
    target.mTvNeedMoneyTips = Utils.findRequiredViewAsType(source, R.id.tv_remaining_money, "field 'mTvNeedMoneyTips'", TextView.class);
    target.mTvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_balance_money, "field 'mTvBalanceMoney'", TextView.class);
    // The three rows are stored as plain View fields, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.rl_balance_pay, "field 'mRlBalancePay' and method 'OnClick'");
    target.mRlBalancePay = view;
    rlBalancePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ali_pay, "field 'mRlAliPay' and method 'OnClick'");
    target.mRlAliPay = view;
    rlAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat_pay, "field 'mRlWechatPay' and method 'OnClick'");
    target.mRlWechatPay = view;
    rlWechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRlCourseProtol = Utils.findRequiredViewAsType(source, R.id.rl_course_protol, "field 'mRlCourseProtol'", RelativeLayout.class);
    // The agreement link gets a listener but no field on the activity, which tells it apart by ID
    // in OnClick.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'OnClick'");
    tvAgreementView = view;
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
    ComfirmPayActivity target = this.target;
    // A second call to unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbBalance = null;
    target.mCbServerProtocol = null;
    target.mRbAlipay = null;
    target.mRbWechatPay = null;
    target.mTvPay = null;
    target.mTvSn = null;
    target.mTvGrade = null;
    target.mTitle = null;
    target.mTvNeedMoney = null;
    target.mTvNeedMoneyTips = null;
    target.mTvBalanceMoney = null;
    target.mRlBalancePay = null;
    target.mRlAliPay = null;
    target.mRlWechatPay = null;
    target.mRlCourseProtol = null;

    // Detaching the listeners drops their hold on the activity through target, so the views no
    // longer keep it reachable.
    cbBalanceView.setOnClickListener(null);
    cbBalanceView = null;
    cbAlipayView.setOnClickListener(null);
    cbAlipayView = null;
    cbWechatPayView.setOnClickListener(null);
    cbWechatPayView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    rlBalancePayView.setOnClickListener(null);
    rlBalancePayView = null;
    rlAliPayView.setOnClickListener(null);
    rlAliPayView = null;
    rlWechatPayView.setOnClickListener(null);
    rlWechatPayView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
