package com.zalsator.fdb.model.bean.user.pay;

/**
 * Reply of ServerApi.pay. Nothing in the app reads a member of it yet, so it maps no field.
 */
public class PayBean {
}
