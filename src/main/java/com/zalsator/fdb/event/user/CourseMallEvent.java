package com.zalsator.fdb.event.user;

/**
 * Reload the course mall; mLoading says whether the current tab shows its loading state meanwhile.
 */
public class CourseMallEvent {
    private boolean mLoading;

    public CourseMallEvent(boolean loading) {
        mLoading = loading;
    }

    public boolean isLoading() {
        return mLoading;
    }
}
