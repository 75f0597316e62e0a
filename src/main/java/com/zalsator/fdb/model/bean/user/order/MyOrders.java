package com.zalsator.fdb.model.bean.user.order;

/**
 * Reply of ServerApi.getMyBillList. Nothing in the app reads a member of it yet, so it maps no field.
 */
public class MyOrders {
}
