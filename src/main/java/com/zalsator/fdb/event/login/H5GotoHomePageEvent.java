/*
 * Marker object with no fields; receivers react to its type alone.
 */
package com.zalsator.fdb.event.login;

/**
 * 在H5微信授权的登陆页面中，点击"关闭"，发出事件，执行关闭activity操作
 */

public class H5GotoHomePageEvent {
    public H5GotoHomePageEvent() {
    }
}
