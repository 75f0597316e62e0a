package com.zalsator.fdb.event.course;

/**
 * Asks the course list to react to something done elsewhere; action names what happened, e.g.
 * "readTeacherComment".
 */
public class CourseEvent {
    private String mAction;

    public CourseEvent(String action) {
        mAction = action;
    }

    public String getAction() {
        return mAction;
    }
}
