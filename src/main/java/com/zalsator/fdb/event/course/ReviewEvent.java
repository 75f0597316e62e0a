/*
 * Describes one playback-review update by an event-type code from PLAY (1) to
 * REFRESH_LOADING_PROGRESS (6), set in the constructor, plus progress values and a long duration
 * filled through setters. Fields left unset stay 0, so a receiver must know which fields each type
 * code fills.
 */
package com.zalsator.fdb.event.course;

public class ReviewEvent {
    public static final int PLAY = 1;
    public static final int REFRESH_PROGRESS = 2;
    public static final int FINISH = 3;
    public static final int SHOW_LOADING = 4;
    public static final int HIDE_LOADING = 5;
    public static final int REFRESH_LOADING_PROGRESS = 6;
    private int mEventType;
    //提词器播放 的总进度
    private long mDuration;

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    private int mProgress;

    public int getSeekToProgress() {
        return mSeekToProgress;
    }

    public void setSeekToProgress(int seekToProgress) {
        mSeekToProgress = seekToProgress;
    }

    private int mSeekToProgress;

    public int getCurrentProgress() {
        return mCurrentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        mCurrentProgress = currentProgress;
    }

    /**
     * The three int progress fields are independent and none is checked against mDuration, so
     * keeping them in range is up to the sender.
     */
    private int mCurrentProgress;

    /**
     * Only the type is required; new ReviewEvent(REFRESH_PROGRESS) with no setter calls reports
     * progress 0 and duration 0.
     */
    public ReviewEvent(int eventType) {
        mEventType = eventType;
    }

    public int getEventType() {
        return mEventType;
    }

    public void setEventType(int eventType) {
        mEventType = eventType;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }
}
