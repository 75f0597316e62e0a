package com.zalsator.fdb.event.practice;

/**
 * Reload a mistake list for the subject picked (-1 means all subjects). mType says which list: 0
 * homework mistakes, 1 question-bank mistakes.
 */
public class MistakeRefreshEvent {
    private int mSubject;
    private int mType;

    public MistakeRefreshEvent(int subject, int type) {
        mSubject = subject;
        mType = type;
    }

    public int getSubject() {
        return mSubject;
    }

    public int getType() {
        return mType;
    }
}
