package com.zalsator.fdb.event.course;

/**
 * The subject picked on the course plan screen, as its code in decimal text (e.g. "2").
 */
public class SubjectChangeEvent {
    private String mSubject;

    public SubjectChangeEvent(String subject) {
        mSubject = subject;
    }

    public String getSubject() {
        return mSubject;
    }
}
