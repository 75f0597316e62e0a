package com.zalsator.fdb.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;

import java.util.ArrayList;

/**
 * Tabs over a ViewPager of fragments whose titles may change after the page is built (the course
 * mall learns its tabs from the goods it loads). The layout is R.layout.activity_base_view_pager;
 * requests are ready before {@link #init()} runs. Once new titles are known, the subclass puts its
 * data into the first fragments of its list and calls {@link #resetSlideTab()}.
 */
public abstract class CourseMallViewPagerActivity extends BaseActivity {

    protected SlidingTabLayout mStl;
    protected ViewPager mVp;
    /**
     * Course-mall grade code the goods are loaded for.
     */
    protected int mCurrentGrade;
    /**
     * The list returned by setFragments(); page i shows its entry i.
     */
    private ArrayList<Fragment> mFragments;

    public abstract String[] setTitles();

    public abstract ArrayList<Fragment> setFragments();

    /**
     * Runs once the first tabs are linked to the pager.
     */
    public abstract void init();

    public abstract String setActivityTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_view_pager);
    }

    @Override
    public void initView() {
        initRequest();
        mStl = (SlidingTabLayout) findViewById(R.id.stl);
        mVp = (ViewPager) findViewById(R.id.vp);
        initTopbarWithBackBtn(setActivityTitle());
        String[] titles = setTitles();
        mFragments = setFragments();
        mStl.setViewPager(mVp, titles, this, pagesFor(titles));
        init();
    }

    @Override
    public void bindEvent() {
    }

    /**
     * Rebuilds the tabs from the current titles: one page per title, showing the first fragments
     * of the list in order. The selected tab is kept when it still exists. With no titles the
     * tabs stay as they are.
     */
    public void resetSlideTab() {
        String[] titles = setTitles();
        if (titles == null || titles.length == 0 || mFragments == null) {
            return;
        }
        ArrayList<Fragment> pages = pagesFor(titles);
        if (pages.isEmpty()) {
            return;
        }
        int current = mVp.getCurrentItem();
        mStl.setViewPager(mVp, titles, this, pages);
        mStl.setCurrentTab(Math.min(current, pages.size() - 1));
    }

    private ArrayList<Fragment> pagesFor(String[] titles) {
        int count = Math.min(titles.length, mFragments.size());
        return new ArrayList<>(mFragments.subList(0, count));
    }
}
