package com.zalsator.fdb.event.user;

/**
 * Has no fields; posting it to the orders screen is the whole message.
 */
public class MyOrdersEvent {
}
