/*
 * Connects the user-centre fragment to its layout. The constructor stores five views in the
 * fragment's fields: the refresh layout, head image, name, number and scroll view. It also
 * attaches a debouncing click listener to thirteen views, and each listener forwards to onClick.
 * unbind clears the fields, removes every listener, and throws if it is called a second time.
 */
package com.zalsator.fdb.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.MySwipeRefreshLayout;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second call is rejected.
   */
  private UserCenterFragment target;

  /**
   * These click views are kept only so unbind can remove their listeners.
   */
  private View sdvHeadImgView;

  private View rlReviewView;

  private View rlUserModifyView;

  private View rlSetUserinfoView;

  private View rlTicketView;

  private View rlMyTeacherView;

  private View rlMsgCenterView;

  private View rlSetServerProtocolView;

  private View rlSetSecretProtocolView;

  private View rlFreeTimeView;

  private View rlFeedbackView;

  private View rlOrdersView;

  private View rlChargeView;

  /**
   * Must run on the UI thread and is given the inflated root to search. A missing id fails here,
   * before any click is possible.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent or has
    // the wrong type.
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl_usercenter_fragment, "field 'mSrl'", MySwipeRefreshLayout.class);
    View view;
    // The head image is both a bound field and a click target, so it is found once and then cast.
    // The other click rows are only found.
    view = Utils.findRequiredView(source, R.id.sdv_head_img_usercenter_fragment, "field 'mUserImg' and method 'onClick'");
    // The cast checks the view against SimpleDraweeView and fails with the field name if the type
    // does not match.
    target.mUserImg = Utils.castView(view, R.id.sdv_head_img_usercenter_fragment, "field 'mUserImg'", SimpleDraweeView.class);
    sdvHeadImgView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on the head image
    // opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three fields are display-only and get no listener.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_name_usercenter_fragment, "field 'mUserName'", TextView.class);
    target.mUserNumber = Utils.findRequiredViewAsType(source, R.id.tv_phonenumber_usercenter_fragment, "field 'mUserNumber'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_user_center, "field 'mScrollView'", ScrollView.class);
    // From here each remaining row follows the same steps: find it, remember it, then route its
    // clicks to onClick.
    view = Utils.findRequiredView(source, R.id.rl_review_userinfo_activity, "method 'onClick'");
    rlReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_modify, "method 'onClick'");
    rlUserModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_userinfo_activity, "method 'onClick'");
    rlSetUserinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row opens the all-courses screen through onClick.
    view = Utils.findRequiredView(source, R.id.rl_ticket_userinfo_activity, "method 'onClick'");
    rlTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myteacher_userinfo_activity, "method 'onClick'");
    rlMyTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msgcenter_userinfo_activity, "method 'onClick'");
    rlMsgCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_server_protocol_activity, "method 'onClick'");
    rlSetServerProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_secret_protocol_activity, "method 'onClick'");
    rlSetSecretProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_freetime_userinfo_activity, "method 'onClick'");
    rlFreeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback_userinfo_activity, "method 'onClick'");
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_orders_userinfo_activity, "method 'onClick'");
    rlOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The charge row is the last of the thirteen click targets. onClick passes it the spend value.
    view = Utils.findRequiredView(source, R.id.rl_charge_userinfo_activity, "method 'onClick'");
    rlChargeView = view;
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
    UserCenterFragment target = this.target;
    // Stops a repeated unbind before it can touch the fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields means any later use of them fails fast instead of touching
    // views that are gone.
    target.mSrl = null;
    target.mUserImg = null;
    target.mUserName = null;
    target.mUserNumber = null;
    target.mScrollView = null;

    // Each listener holds the fragment, so it is removed before the view reference is dropped. The
    // view then no longer keeps the fragment alive.
    sdvHeadImgView.setOnClickListener(null);
    sdvHeadImgView = null;
    rlReviewView.setOnClickListener(null);
    rlReviewView = null;
    rlUserModifyView.setOnClickListener(null);
    rlUserModifyView = null;
    rlSetUserinfoView.setOnClickListener(null);
    rlSetUserinfoView = null;
    rlTicketView.setOnClickListener(null);
    rlTicketView = null;
    rlMyTeacherView.setOnClickListener(null);
    rlMyTeacherView = null;
    rlMsgCenterView.setOnClickListener(null);
    rlMsgCenterView = null;
    rlSetServerProtocolView.setOnClickListener(null);
    rlSetServerProtocolView = null;
    rlSetSecretProtocolView.setOnClickListener(null);
    rlSetSecretProtocolView = null;
    rlFreeTimeView.setOnClickListener(null);
    rlFreeTimeView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlOrdersView.setOnClickListener(null);
    rlOrdersView = null;
    // The charge row is released last, which leaves every stored click view null.
    rlChargeView.setOnClickListener(null);
    rlChargeView = null;
  }
}
