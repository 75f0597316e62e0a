// Stand-in for FlycoTabLayout (not served here): written from the app's callers; only the members they use.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

/**
 * Scrollable strip of text tabs tied to a ViewPager: tapping a tab switches the page, swiping
 * the pager moves the selection and the underline indicator. Each tab is a plain TextView built
 * in code, with a hidden {@link MsgView} badge at its top right.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final int mColor;

    private ViewPager mViewPager;
    private int mCurrentTab;
    private float mCurrentPositionOffset;
    private boolean mTabSpaceEqual;
    private float mIndicatorWidthDp = -1;
    private OnTabSelectListener mListener;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentTab = position;
            mCurrentPositionOffset = positionOffset;
            scrollToCurrentTab();
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Any XML attributes are ignored in this stub, so indicator and text colours come from the
     * theme's colorPrimary and fixed values, unlike the library, which reads its tl_ styling
     * attributes.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mDensity = getResources().getDisplayMetrics().density;
        mColor = themeColor(context);
        mIndicatorPaint.setColor(mColor);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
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
     * Shows one tab per page of the pager's adapter (set beforehand), titled by getPageTitle.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        attach(vp, null);
    }

    /**
     * Gives the pager its own adapter over these fragments (managed by the activity's fragment
     * manager) and shows one tab per title.
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        if (vp == null) {
            throw new IllegalStateException("ViewPager can not be null");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be empty");
        }
        vp.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, titles));
        attach(vp, titles);
    }

    private void attach(ViewPager vp, String[] titles) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = vp;
        vp.addOnPageChangeListener(mPageListener);

        mTabsContainer.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        int count = titles != null ? titles.length : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = titles != null ? titles[i] : adapter.getPageTitle(i);
            mTabsContainer.addView(createTab(i, title), tabLayoutParams());
        }
        mCurrentTab = vp.getCurrentItem();
        mCurrentPositionOffset = 0;
        updateTabStyles(mCurrentTab);
        invalidate();
    }

    private View createTab(final int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) (12 * mDensity);
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setGravity(Gravity.CENTER);
        tab.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        MsgView msgView = new MsgView(getContext());
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        msgView.setMinWidth((int) (8 * mDensity));
        msgView.setMinHeight((int) (8 * mDensity));
        msgView.setBackgroundColor(0xFFF43530);
        msgView.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        badgeParams.topMargin = (int) (4 * mDensity);
        badgeParams.rightMargin = (int) (4 * mDensity);
        tab.addView(msgView, badgeParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        return tab;
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        return mTabSpaceEqual
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    private void onTabClick(int position) {
        if (mViewPager == null) {
            return;
        }
        if (mViewPager.getCurrentItem() != position) {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    /**
     * Selects this tab and switches the pager to its page, without calling the listener.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mCurrentPositionOffset = 0;
        updateTabStyles(currentTab);
        invalidate();
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * True: the tabs share the strip's width equally; false: each tab is as wide as its title.
     */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
        requestLayout();
        invalidate();
    }

    /**
     * Width of the underline indicator in dp, centred under the tab; by default it is as wide
     * as the tab.
     */
    public void setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidthDp = indicatorWidth;
        invalidate();
    }

    /**
     * The badge of the tab at this position, or null when there is no such tab.
     */
    public MsgView getMsgView(int position) {
        // A position past the last tab gives null in this stub, whereas the library clamps such a
        // position to the last tab and returns that tab's badge.
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return null;
        }
        return (MsgView) ((ViewGroup) mTabsContainer.getChildAt(position)).getChildAt(1);
    }

    private void updateTabStyles(int selectedPosition) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView title = (TextView) ((ViewGroup) mTabsContainer.getChildAt(i)).getChildAt(0);
            boolean selected = i == selectedPosition;
            title.setSelected(selected);
            title.setTextColor(selected ? mColor : 0xFF666666);
        }
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        int target = tab.getLeft() + (int) (mCurrentPositionOffset * tab.getWidth())
                - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (mCurrentPositionOffset > 0 && next != null) {
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        if (mIndicatorWidthDp >= 0) {
            float center = (left + right) / 2;
            float half = mIndicatorWidthDp * mDensity / 2;
            left = center - half;
            right = center + half;
        }
        float offsetX = mTabsContainer.getLeft();
        float height = 2 * mDensity;
        canvas.drawRect(offsetX + left, getHeight() - height, offsetX + right, getHeight(), mIndicatorPaint);
    }

    /**
     * Pager adapter over the fragments passed to the 4-argument setViewPager.
     */
    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> mFragments;
        private final String[] mTitles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            mFragments = fragments;
            mTitles = titles;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
