/*
 * Reports a download status for a lesson with a type code (UPDATE_PROGERSS, ERROR, NO_NET or
 * NOT_WIFI), an optional lesson token, a list position and a progress held as a String. The three
 * constructors add the token and then the position in turn; anything omitted stays null or 0.
 */
package com.zalsator.fdb.event.course;

public class UpdateDownWareEvent {
    public static final int UPDATE_PROGERSS = 0;
    public static final int ERROR = 1;
    public static final int NO_NET = 2;
    public static final int NOT_WIFI = 3;
    String mLessonToken;
    int mType;
    String mProgress;

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * The default 0 is also a valid first position, so an unset position cannot be told apart from
     * index 0.
     */
    int mPosition;
    public String getLessonToken() {
        return mLessonToken;
    }

    public void setLessonToken(String lessonToken) {
        mLessonToken = lessonToken;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getProgress() {
        return mProgress;
    }

    public void setProgress(String progress) {
        mProgress = progress;
    }

    public UpdateDownWareEvent(int type) {
        mType = type;
    }
    public UpdateDownWareEvent(int type,String lessonToken) {
        mType = type;
        mLessonToken = lessonToken;
    }
    public UpdateDownWareEvent(int type,String lessonToken,int position) {
        mType = type;
        mLessonToken = lessonToken;
        mPosition = position;
    }
}
