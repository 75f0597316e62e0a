package com.zalsator.fdb.event.course;

/**
 * Replay speed change: value is the speed level, 1, 2 or 3.
 */
public class AccelelrateEvent {
    private String mKey;
    private int mValue;

    /**
     * key names the setting (ReviewActivity passes "ACCELEERATE"); value is the new level.
     */
    public AccelelrateEvent(String key, int value) {
        mKey = key;
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
