/*
 * Carries no image or other data; only its type is meaningful.
 */
package com.zalsator.fdb.event.whiteboard;

/**
 * 截屏事件
 */

public class ScreenCaptureEvent {

    public ScreenCaptureEvent() {
    }
}
