/*
 * Mirrors CourseCachesEvent with its own REMOVE_DATA and SET_CHECKBOX codes; since the values
 * match, a receiver must check the class, not just the code.
 */
package com.zalsator.fdb.event.user;

public class CourseWareCachesEvent {
    public static final int REMOVE_DATA = 0;
    public static final int SET_CHECKBOX = 1;
    int mPosition;
    int mType;
    public CourseWareCachesEvent(int type) {
        mType = type;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
