package com.zalsator.fdb.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalsator.fdb.R;

import java.util.ArrayList;

/**
 * A page of tabs over a ViewPager of fragments, under a top bar with a back button
 * (R.layout.activity_base_view_pager). The layout is set in onCreate; then, in this order, the
 * titles come from {@link #setTitles()}, the top-bar title from {@link #setActivityTitle()}, the
 * fragments from {@link #setFragments()} (one per title), and {@link #init()} runs last.
 */
public abstract class BaseViewPagerActivity extends BaseActivity {

    protected SlidingTabLayout mStl;
    protected ViewPager mVp;

    public abstract String[] setTitles();

    /**
     * The top-bar title; mStl and mVp already exist here.
     */
    public abstract String setActivityTitle();

    public abstract ArrayList<Fragment> setFragments();

    /**
     * Runs once the tabs are linked to the pager.
     */
    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_view_pager);
    }

    @Override
    public void initView() {
        mStl = findViewById(R.id.stl);
        mVp = findViewById(R.id.vp);
        String[] titles = setTitles();
        initTopbarWithBackBtn(setActivityTitle());
        mStl.setViewPager(mVp, titles, this, setFragments());
        init();
    }

    @Override
    public void bindEvent() {
    }
}
