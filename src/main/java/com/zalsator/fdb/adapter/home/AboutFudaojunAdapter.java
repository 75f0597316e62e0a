/*
 * Feeds a ViewPager with one TeacherNewFragment per IntroduceVedioBean and passes each fragment
 * its index and bean. Each page takes 70% of the pager's width, so a neighbouring page stays
 * partly in view.
 */
package com.zalsator.fdb.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalsator.fdb.fragment.home.TeacherNewFragment;
import com.zalsator.fdb.model.bean.home.IntroduceVedioBean;

import java.util.List;

/**
 * Describe:关于辅导君的Adapter适配器
 */
public class AboutFudaojunAdapter extends FragmentPagerAdapter {

    /**
     * 关于辅导君的视频集合，和图片地址链接,即轮播页面的数据
     */
    private List<IntroduceVedioBean> mIntroduceVedioBeans;

    /**
     * 传入的集合的总数
     */
    private int mTotalNum;

    public AboutFudaojunAdapter(FragmentManager fm, List<IntroduceVedioBean> introduceVedioBeans) {
        super(fm);
        this.mIntroduceVedioBeans = introduceVedioBeans;
        // The size is read once, so entries added to the list later are not counted by getCount.
        mTotalNum = mIntroduceVedioBeans.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Wraps position into the list range; since getCount equals the list size, position 2 of 5
        // stays 2.
        int truePosition = position % mTotalNum;
        return TeacherNewFragment.getInstance(truePosition, mIntroduceVedioBeans.get(truePosition));
    }

    @Override
    public float getPageWidth(int position) {
        return 0.70f;
    }

    @Override
    public int getCount() {
        return mTotalNum;
    }
}
