/*
 * No fields; its arrival alone is the signal to act.
 */
package com.zalsator.fdb.event.user;

/**
 * 刷新待支付的订单列表事件
 */
public class MyOrdersFragmentEvent {

    public MyOrdersFragmentEvent() {
    }
}
