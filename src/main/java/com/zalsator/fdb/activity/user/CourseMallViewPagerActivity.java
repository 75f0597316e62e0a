package com.zalsator.fdb.activity.user;

import android.support.v4.app.Fragment;

import com.zalsator.fdb.base.BaseViewPagerActivity;

import java.util.ArrayList;

/**
 * Tabs over a ViewPager of fragments whose titles may change after the page is built (the course
 * mall learns its tabs from the goods it loads). The layout is R.layout.activity_base_view_pager;
 * requests are ready before {@link #init()} runs. Once new titles are known, the subclass puts its
 * data into the first fragments of its list and calls {@link #resetSlideTab(ArrayList)} with it.
 */
public abstract class CourseMallViewPagerActivity extends BaseViewPagerActivity {

    /**
     * Course-mall grade code the goods are loaded for.
     */
    protected int mCurrentGrade;

    @Override
    public void initView() {
        initRequest();
        super.initView();
    }

    /**
     * Rebuilds the tabs from the current titles: one page per title, showing the first fragments
     * of the list in order. The selected tab is kept when it still exists. With no titles the
     * tabs stay as they are.
     */
    public void resetSlideTab(ArrayList<Fragment> fragments) {
        String[] titles = setTitles();
        if (titles == null || titles.length == 0) {
            return;
        }
        int count = Math.min(titles.length, fragments.size());
        ArrayList<Fragment> pages = new ArrayList<>(fragments.subList(0, count));
        if (pages.isEmpty()) {
            return;
        }
        int current = mVp.getCurrentItem();
        mStl.setViewPager(mVp, titles, this, pages);
        mStl.setCurrentTab(Math.min(current, pages.size() - 1));
    }
}
