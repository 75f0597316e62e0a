package com.zalsator.fdb.event.whiteboard;

public class StopRecordEvent {

    /**
     * Marker event with no state; the type is the message.
     */
    public StopRecordEvent() {
    }
}
