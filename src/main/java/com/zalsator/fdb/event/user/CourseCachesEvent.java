/*
 * Holds a type code, REMOVE_DATA or SET_CHECKBOX, fixed by the constructor, and a list position
 * set separately; position stays 0 until setPosition is called.
 */
package com.zalsator.fdb.event.user;

public class CourseCachesEvent {
    public static final int REMOVE_DATA = 0;
    public static final int SET_CHECKBOX = 1;
    int mPosition;
    int mType;
    public CourseCachesEvent(int type) {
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
