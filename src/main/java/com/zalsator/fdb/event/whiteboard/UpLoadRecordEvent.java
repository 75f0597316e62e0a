package com.zalsator.fdb.event.whiteboard;

public class UpLoadRecordEvent {

    /**
     * No payload; posting the type is the entire signal.
     */
    public UpLoadRecordEvent() {
    }
}
