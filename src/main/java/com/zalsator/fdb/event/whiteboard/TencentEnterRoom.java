package com.zalsator.fdb.event.whiteboard;

/**
 * Result of entering the voice room. type 4 carries a message to show, 6 a message after which the
 * screen closes, 11 means the microphone permission is missing.
 */
public class TencentEnterRoom {
    public int type;
    public String msg;
}
