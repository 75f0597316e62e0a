package com.zalsator.fdb.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsator.fdb.R;

/**
 * A row of five stars. The first {@link #getCountSelected()} stars are drawn selected (the
 * drawable's state_checked state). Tapping star n selects the first n stars and tells the
 * {@link OnRatingChangeListener}; a bar made read-only with {@link #setRatingbarEnable(boolean)}
 * ignores taps but still shows counts set in code.
 */
public class XLHRatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int STAR_SPACING_DP = 6;

    private final Star[] mStars = new Star[STAR_COUNT];
    private int mCountSelected;
    private boolean mRatingEnable = true;
    private OnRatingChangeListener mOnRatingChangeListener;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int spacing = (int) (STAR_SPACING_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int count = i + 1;
            Star star = new Star(context);
            star.setImageResource(R.drawable.selector_lesson_comment_rb_s_r);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mRatingEnable) {
                        return;
                    }
                    setCountSelected(count);
                    if (mOnRatingChangeListener != null) {
                        mOnRatingChangeListener.onChange(count);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params.leftMargin = spacing;
            }
            addView(star, params);
            mStars[i] = star;
        }
    }

    /**
     * Number of selected stars, 0 (none) to 5.
     */
    public int getCountSelected() {
        return mCountSelected;
    }

    /**
     * Selects the first {@code count} stars; values outside 0..5 are clamped. Does not call the
     * listener.
     */
    public void setCountSelected(int count) {
        mCountSelected = Math.max(0, Math.min(STAR_COUNT, count));
        for (int i = 0; i < STAR_COUNT; i++) {
            mStars[i].setChecked(i < mCountSelected);
        }
    }

    /**
     * With false, taps on the stars no longer change the rating.
     */
    public void setRatingbarEnable(boolean enable) {
        mRatingEnable = enable;
        for (Star star : mStars) {
            star.setClickable(enable);
        }
    }

    /**
     * Draws every star with this drawable; its state_checked state marks a selected star.
     */
    public void setStateResId(@DrawableRes int resId) {
        for (Star star : mStars) {
            star.setImageResource(resId);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    public interface OnRatingChangeListener {
        /**
         * The user tapped a star; {@code countSelected} stars are now selected.
         */
        void onChange(int countSelected);
    }

    /**
     * One star: an image whose drawable sees the checked state.
     */
    private static class Star extends ImageView implements Checkable {

        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

        private boolean mChecked;

        Star(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (mChecked != checked) {
                mChecked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }

        @Override
        public int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (mChecked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}
