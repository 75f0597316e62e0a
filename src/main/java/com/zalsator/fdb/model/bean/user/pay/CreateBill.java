package com.zalsator.fdb.model.bean.user.pay;

/**
 * A bill just created (ServerApi.createBill).
 */
public class CreateBill {
    private String sn;
    /**
     * In yuan.
     */
    private double fee;

    public String getSn() {
        return sn;
    }

    public double getFee() {
        return fee;
    }
}
