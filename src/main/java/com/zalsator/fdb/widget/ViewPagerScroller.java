package com.zalsator.fdb.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Scroller with a fixed duration for ViewPager page changes. ViewPager has no setter for its
 * scroller, so initViewPagerScroll puts this one into its private "mScroller" field.
 */
public class ViewPagerScroller extends Scroller {

    /** ViewPager's own page-settle interpolator (a quintic ease-out). */
    private static final Interpolator INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    private int mDuration = 250;

    public ViewPagerScroller(Context context) {
        super(context, INTERPOLATOR);
    }

    /** Duration in milliseconds of every page scroll. */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /** Makes the pager scroll with this scroller. */
    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("ViewPager has no replaceable scroller", e);
        }
    }
}
