package com.zalsator.fdb.event.practice;

/**
 * Reload the homework lists for the subject picked; -1 means all subjects.
 */
public class HomeworkRefreshEvent {
    private int mSubject;

    public HomeworkRefreshEvent(int subject) {
        mSubject = subject;
    }

    public int getSubject() {
        return mSubject;
    }
}
