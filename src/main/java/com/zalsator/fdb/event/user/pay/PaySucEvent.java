/*
 * No payload; receivers learn only that the event occurred.
 */
package com.zalsator.fdb.event.user.pay;

/**
 * 公开课支付成功事件
 */
public class PaySucEvent {

    public PaySucEvent() {
    }


}
