/*
 * Has no fields; its type alone tells receivers what happened.
 */
package com.zalsator.fdb.event.whiteboard;

/**
 * 教室转屏事件
 */

public class DeviceSyncEvent {

    public DeviceSyncEvent() {
    }
}
