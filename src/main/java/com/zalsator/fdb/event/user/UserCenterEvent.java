/*
 * Empty payload; the class itself identifies the message.
 */
package com.zalsator.fdb.event.user;

public class UserCenterEvent {

    public UserCenterEvent() {

    }
}
