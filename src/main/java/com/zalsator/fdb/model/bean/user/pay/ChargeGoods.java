package com.zalsator.fdb.model.bean.user.pay;

/**
 * The goods bought to top up the balance (ServerApi.getChargeGoods).
 */
public class ChargeGoods {
    private int id;

    public int getId() {
        return id;
    }
}
