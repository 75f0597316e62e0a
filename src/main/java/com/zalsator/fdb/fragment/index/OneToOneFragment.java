/*
 * Hosts two MyCourseFragment pages, built with arguments 0 and 1, under a sliding tab bar whose
 * titles come from mTitles by index. Selecting a tab silently refreshes the matching page.
 */
package com.zalsator.fdb.fragment.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.base.MyPagerAdapter;
import com.zalsator.fdb.base.BaseFragment;
import com.zalsator.fdb.fragment.course.MyCourseFragment;

import java.util.ArrayList;

public class OneToOneFragment extends BaseFragment {
    @BindView(R.id.slidinglayout_course)
    SlidingTabLayout mSlidTab;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;


    /**
     * The titles pair with mFragments by index.
     */
    private final String[] mTitles = {"待上课程", "完成课程"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private MyPagerAdapter myPagerAdapter;

    @Override
    public int initLayout() {
        return R.layout.fragment_onetoone;
    }

    @Override
    public void initView() {
        mSlidTab.setViewPager(mVpContent, mTitles, mActivity, mFragments);
    }


    public static OneToOneFragment getInstance(String transmit) {
        OneToOneFragment fragment = new OneToOneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TRANSMIT", transmit);
        fragment.setArguments(bundle);
        return fragment;
    }

    public SlidingTabLayout getSlidTab() {
        return mSlidTab;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Fragment> getFragments() {
        return mFragments;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pages are added in onCreate, which Android runs before the fragment's view is
        // created.
        mFragments.add(MyCourseFragment.getInstance(0));
        mFragments.add(MyCourseFragment.getInstance(1));

    }

    @Override
    public void bindEvent() {
        mSlidTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Refreshes the page at the selected index; reselecting a tab does nothing.
                if (position == 0) {
                    ((MyCourseFragment) mFragments.get(0)).silentRefresh();
                } else {
                    ((MyCourseFragment) mFragments.get(1)).silentRefresh();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
