/*
 * Feeds a banner ViewPager with BannerFragments built from a fixed list. It reports a near-endless
 * page count, so swiping never reaches an end.
 */
package com.zalsator.fdb.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalsator.fdb.fragment.home.BannerFragment;
import com.zalsator.fdb.model.bean.home.SingleBannerData;

import java.util.List;

public class BannerViewPagerAdapter extends FragmentPagerAdapter {
    List<SingleBannerData> mBannerDataList;
    private int mTotalNum;//传入的集合的总数

    public BannerViewPagerAdapter(FragmentManager fm, List<SingleBannerData> bannerDataList) {
        super(fm);
        this.mBannerDataList = bannerDataList;
        mTotalNum = bannerDataList.size();
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Fragment getItem(int position) {
        // Maps the virtual position back into the list, e.g. with 3 banners position 7 gives 7 % 3
        // = 1. An empty list makes this divide by zero.
        int truePosition = position % mTotalNum;
        return BannerFragment.getInstance(truePosition, mBannerDataList.get(truePosition));
    }


}
