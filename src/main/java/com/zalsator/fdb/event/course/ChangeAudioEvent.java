/*
 * Pairs a View with a pause flag, both given to the constructor and replaceable through setters;
 * the View reference is stored as passed.
 */
package com.zalsator.fdb.event.course;

import android.view.View;

public class ChangeAudioEvent {
    private boolean mIsPause;
    private View mView;

    public ChangeAudioEvent(View view,boolean isPause){
        mView = view;
        mIsPause = isPause;
    }

    public boolean isPause() {
        return mIsPause;
    }

    public void setPause(boolean pause) {
        mIsPause = pause;
    }

    public View getView() {
        return mView;
    }

    public void setView(View view) {
        mView = view;
    }
}
