/*
 * Carries no data; its class is the whole message.
 */
package com.zalsator.fdb.event.old;

/**
 * 定位成功客户端确认公开课、精选导师二次确认时
 * 发送该事件
 */

public class LocationEvent {

    public LocationEvent() {
    }

}
