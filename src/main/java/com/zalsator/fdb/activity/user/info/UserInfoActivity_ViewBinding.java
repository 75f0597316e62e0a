/*
 * Connects a UserInfoActivity to its layout. The constructor finds the five display views by id
 * and stores them in the activity's fields. It then finds the four clickable rows and sends each
 * click to the activity's single OnClick method through a debouncing listener. The row views are
 * kept in fields so that unbind can detach their listeners and drop every reference. unbind works
 * once, and a second call throws IllegalStateException.
 */
package com.zalsator.fdb.activity.user.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsator.fdb.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View headImgView;
  private View backView;
  private View pwdView;
  private View phoneView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The window's decor view is the search root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.mImgSDV = Utils.findRequiredViewAsType(source, R.id.sdv_head_img_userinfo_activity, "field 'mImgSDV'", SimpleDraweeView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.tv_account_userinfo_activity, "field 'mAccount'", TextView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname_userinfo_activity, "field 'mNickname'", TextView.class);
    target.mMyClass = Utils.findRequiredViewAsType(source, R.id.tv_class_userinfo_activity, "field 'mMyClass'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_userinfo_activity, "field 'mPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_change_headimg_userinfo_activity, "method 'OnClick'");
    headImgView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous click is still being
    // handled, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_top_bar, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_pwd_userinfo_activity, "method 'OnClick'");
    pwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_phone_userinfo_activity, "method 'OnClick'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails the null check above.
    this.target = null;

    target.mImgSDV = null;
    target.mAccount = null;
    target.mNickname = null;
    target.mMyClass = null;
    target.mPhone = null;

    headImgView.setOnClickListener(null);
    headImgView = null;
    backView.setOnClickListener(null);
    backView = null;
    pwdView.setOnClickListener(null);
    pwdView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
