package com.zalsator.fdb.widget;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zalsator.fdb.fragment.main.GuideFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the guide pages into a ViewPager: collect them with addPage, then build() sets a fragment
 * pager adapter over them, links the dot indicator, tells each GuideFragment its page index and
 * registers every page that listens to page changes (for its parallax).
 */
public class WelcomePageBuilder {

    private final Activity mActivity;
    private final ViewPager mViewPager;
    private final ViewPagerIndicator mIndicator;
    private final List<Fragment> mPages = new ArrayList<>();

    public WelcomePageBuilder(Activity activity, ViewPager viewPager, ViewPagerIndicator indicator) {
        mActivity = activity;
        mViewPager = viewPager;
        mIndicator = indicator;
    }

    public void addPage(Fragment page) {
        mPages.add(page);
    }

    public void build() {
        for (int i = 0; i < mPages.size(); i++) {
            Fragment page = mPages.get(i);
            if (page instanceof GuideFragment) {
                ((GuideFragment) page).setIndex(i);
            }
            if (page instanceof ViewPager.OnPageChangeListener) {
                mViewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener) page);
            }
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(((FragmentActivity) mActivity).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mPages.get(position);
            }

            @Override
            public int getCount() {
                return mPages.size();
            }
        });
        if (mIndicator != null) {
            mIndicator.setViewPager(mViewPager);
        }
    }
}
