package com.zalsator.fdb.model.bean.user;

/**
 * One of the user's coupons for a goods (ServerApi.getCoupon); its id goes to
 * ServerApi.createBill(coupon, ...).
 */
public class CouponBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
