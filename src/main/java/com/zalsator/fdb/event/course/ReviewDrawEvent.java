package com.zalsator.fdb.event.course;

/**
 * A replay record for ReviewActivity to draw. mEventType is the record name (such as "m.move" or
 * "page.change"); mData is the object for it, whose class depends on the name.
 */
public class ReviewDrawEvent {
    private String mEventType;
    private Object mData;

    public ReviewDrawEvent(String eventType) {
        mEventType = eventType;
    }

    public String getEventType() {
        return mEventType;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }
}
