// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar whose user seeking can be locked, and which only starts a drag near its thumb.
 * While locked, a touch is swallowed and reported to the {@link InterceptListener}. Once
 * {@link #setUsefulDistance} is set, a touch that starts farther than that from the thumb is
 * left to the parent, so a tap on the track does not make the position jump.
 */
public class SeekBarCompat extends SeekBar {

    private InterceptListener mListener;
    private boolean mCanSeek = true;
    private int mLeftPosition;
    private int mUsefulDistance;

    public SeekBarCompat(Context context) {
        super(context);
    }

    public SeekBarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(InterceptListener listener) {
        mListener = listener;
    }

    /**
     * Locks ({@code false}) or unlocks user seeking.
     */
    public void setCanSeek(boolean canSeek) {
        mCanSeek = canSeek;
    }

    /**
     * The bar's left edge in window coordinates.
     */
    public void setLeftPosition(int leftPosition) {
        mLeftPosition = leftPosition;
    }

    /**
     * Largest horizontal distance, in pixels, between a touch and the thumb for a drag to start.
     */
    public void setUsefulDistance(int usefulDistance) {
        mUsefulDistance = usefulDistance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanSeek) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mListener != null) {
                mListener.showError();
            }
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mUsefulDistance > 0
                && Math.abs(event.getRawX() - thumbWindowX()) > mUsefulDistance) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    private float thumbWindowX() {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        float fraction = getMax() > 0 ? (float) getProgress() / getMax() : 0f;
        return mLeftPosition + getPaddingLeft() + available * fraction;
    }

    /**
     * Told when the user touches the bar while seeking is locked.
     */
    public interface InterceptListener {
        void showError();
    }
}
