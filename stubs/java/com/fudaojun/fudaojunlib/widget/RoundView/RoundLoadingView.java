// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.widget.RoundView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Button-like text view with two busy states, both of which keep it disabled:
 * {@link #setLoading(boolean)} shows "…" while a request runs, and {@link #startTimer(int)} counts
 * down once per second showing the seconds left. When a busy state ends the text from before it
 * comes back. {@link #setEnabled(boolean)} calls made meanwhile are remembered and applied then.
 */
public class RoundLoadingView extends TextView {

    private static final String LOADING_TEXT = "…";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRemaining--;
            if (mRemaining > 0) {
                if (!mLoading) {
                    setText(mRemaining + "s");
                }
                mHandler.postDelayed(this, 1000);
            } else {
                mRemaining = 0;
                if (!mLoading) {
                    restore();
                }
            }
        }
    };

    /** Enabled state asked for by the app, applied whenever the view is not busy. */
    private boolean mWantEnabled;
    private boolean mLoading;
    /** Seconds left in the countdown; 0 when no countdown runs. */
    private int mRemaining;
    /** Text shown before the busy state began. */
    private CharSequence mIdleText;

    public RoundLoadingView(Context context) {
        super(context);
        init();
    }

    public RoundLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mWantEnabled = isEnabled();
        RoundBackground.apply(this);
    }

    private boolean isBusy() {
        return mLoading || mRemaining > 0;
    }

    @Override
    public void setEnabled(boolean enabled) {
        mWantEnabled = enabled;
        super.setEnabled(enabled && !isBusy());
    }

    /**
     * Shows ({@code true}) or ends the loading state.
     */
    public void setLoading(boolean loading) {
        if (loading == mLoading) {
            return;
        }
        if (loading) {
            if (!isBusy()) {
                mIdleText = getText();
            }
            mLoading = true;
            setText(LOADING_TEXT);
            super.setEnabled(false);
        } else {
            mLoading = false;
            if (mRemaining > 0) {
                setText(mRemaining + "s");
            } else {
                restore();
            }
        }
    }

    /**
     * Counts down from {@code seconds}, showing e.g. "60s", "59s", … once per second; at the end
     * the former text returns and the view is enabled again (unless the app disabled it meanwhile).
     */
    public void startTimer(int seconds) {
        mHandler.removeCallbacks(mTick);
        if (!isBusy()) {
            mIdleText = getText();
        }
        mLoading = false;
        mRemaining = seconds;
        setText(mRemaining + "s");
        super.setEnabled(false);
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * Leaves the busy state: the former text and the asked-for enabled state return.
     */
    private void restore() {
        setText(mIdleText);
        super.setEnabled(mWantEnabled);
    }
}
