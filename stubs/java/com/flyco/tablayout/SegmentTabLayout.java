// Stand-in for FlycoTabLayout (not served here): written from the app's callers; only the members they use.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Segmented control: a rounded outlined bar of equal-width text tabs, the current one filled
 * with the theme's primary colour. Tabs are plain TextViews built in code.
 */
public class SegmentTabLayout extends LinearLayout {

    private final int mColor;
    private final float mRadius;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Any XML attributes are ignored in this stub, and the frame and selected-tab colours come
     * from the theme's colorPrimary, unlike the library, which reads its tl_ styling attributes.
     */
    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        mColor = themeColor(context);
        mRadius = 4 * density;
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(mRadius);
        frame.setStroke(Math.max(1, (int) density), mColor);
        frame.setColor(Color.TRANSPARENT);
        setBackground(frame);
    }

    private static int themeColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return 0xFF333333;
    }

    /**
     * Replaces the tabs with one per title; the current tab is kept when still in range.
     */
    public void setTabData(String[] titles) {
        // An empty titles array just leaves the bar with no tabs in this stub, whereas the library
        // throws IllegalStateException for null or empty titles.
        removeAllViews();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (mCurrentTab >= titles.length) {
            mCurrentTab = 0;
        }
        updateTabStyles();
    }

    /**
     * Marks this tab as current, without calling the listener.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void onTabClick(int position) {
        if (position != mCurrentTab) {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    private void updateTabStyles() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.WHITE : mColor);
            if (selected) {
                float left = i == 0 ? mRadius : 0;
                float right = i == count - 1 ? mRadius : 0;
                GradientDrawable fill = new GradientDrawable();
                fill.setColor(mColor);
                fill.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
                tab.setBackground(fill);
            } else {
                tab.setBackground(null);
            }
        }
    }
}
