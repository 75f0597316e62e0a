package com.zalsator.fdb.event.course;

/**
 * Command to the replay model: mType 0 seeks to mEndPosition (ms from the first record), 2 resumes
 * emitting, 3 is one timer tick.
 */
public class ReviewModelEvent {
    private int mType;
    private int mEndPosition;

    public ReviewModelEvent(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public int getEndPosition() {
        return mEndPosition;
    }

    public void setEndPosition(int endPosition) {
        mEndPosition = endPosition;
    }
}
