/*
 * Binds the order-detail screen's views to fields of an OrderDetailActivity by looking each one up
 * by resource id in a source view, and later clears them. The one-argument constructor searches
 * the activity window's decor view. unbind may be called once, after which every bound field reads
 * null.
 */
package com.zalsator.fdb.activity.user.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsator.fdb.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as cleared, which unbind checks before
   * doing anything.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The decor view contains the whole content layout, so this constructor must run after
    // setContentView or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so a layout change shows up here rather than as a later null.
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
    target.mSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'mSn'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mType'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSinglePrice = Utils.findRequiredViewAsType(source, R.id.tv_single_price, "field 'mSinglePrice'", TextView.class);
    target.mAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'mAllPrice'", TextView.class);
    target.mPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mPayPrice'", TextView.class);
    target.mTvSinglePriceOriginal = Utils.findRequiredViewAsType(source, R.id.tv_single_price_original, "field 'mTvSinglePriceOriginal'", TextView.class);
    target.mSdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'mSdv'", SimpleDraweeView.class);
    // mLlBtn is looked up without a type check, so any view class carrying the id ll_btn is
    // accepted.
    target.mLlBtn = Utils.findRequiredView(source, R.id.ll_btn, "field 'mLlBtn'");
    target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_detail_price, "field 'mTvCouponPrice'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.coupon_detail_title, "field 'mTvTitle'", TextView.class);
    target.mLlCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after teardown.
    target.mStatus = null;
    target.mSn = null;
    target.mTime = null;
    target.mType = null;
    target.mTitle = null;
    target.mSinglePrice = null;
    target.mAllPrice = null;
    target.mPayPrice = null;
    target.mTvSinglePriceOriginal = null;
    target.mSdv = null;
    target.mLlBtn = null;
    target.mTvCouponPrice = null;
    target.mTvTitle = null;
    target.mLlCoupon = null;
  }
}
