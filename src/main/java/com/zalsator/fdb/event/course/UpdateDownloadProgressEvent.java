/*
 * Carries the same four type codes, lesson token and String progress as UpdateDownWareEvent but no
 * position. The constants are separate declarations with equal values, so a code taken from one
 * class still matches the other's constants; only the event class tells the two apart.
 */
package com.zalsator.fdb.event.course;

public class UpdateDownloadProgressEvent {
    public static final int UPDATE_PROGERSS = 0;
    public static final int ERROR = 1;
    public static final int NO_NET = 2;
    public static final int NOT_WIFI = 3;
    String mLessonToken;
    int mType;
    String mProgress;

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

    public UpdateDownloadProgressEvent(int type) {
        mType = type;
    }
    public UpdateDownloadProgressEvent(int type,String lessonToken) {
        mType = type;
        mLessonToken = lessonToken;
    }
}
