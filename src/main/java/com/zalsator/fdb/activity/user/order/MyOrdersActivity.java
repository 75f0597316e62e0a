/*
 * Hosts three order lists (in progress, paid and cancelled) as MyOrdersFragment pages. The base
 * view-pager activity gets them through its setTitles, setActivityTitle, setFragments and init
 * hooks. Titles and fragments are listed in matching order. The activity is registered with
 * EventBus for MyOrdersEvent from onCreate until onDestroy.
 */
package com.zalsator.fdb.activity.user.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.flyco.tablayout.widget.MsgView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseViewPagerActivity;
import com.zalsator.fdb.event.user.MyOrdersEvent;
import com.zalsator.fdb.fragment.user.MyOrdersFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrdersActivity extends BaseViewPagerActivity {

    private String[] mTitles;

    @Override
    public String[] setTitles() {
        mTitles = new String[]{
                getString(R.string.myorders_doing), getString(R.string.myorders_paid), getString(R.string.myorders_cancel)
        };
        return mTitles;
    }

    @Override
    public String setActivityTitle() {
        // Setting equal tab spacing here depends on mStl already existing when the base class asks
        // for the title.
        mStl.setTabSpaceEqual(true);
        return getString(R.string.myorders_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ArrayList<Fragment> setFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(MyOrdersFragment.getInstance("new"));
        fragments.add(MyOrdersFragment.getInstance("success"));
        fragments.add(MyOrdersFragment.getInstance("cancel"));
        return fragments;
    }

    @Override
    public void init() {
        // mTitles is filled by setTitles, so setTitles must run before this. The offscreen limit
        // of three keeps every page alive, so switching tabs does not rebuild a list.
        mVp.setOffscreenPageLimit(mTitles.length);
        // Index 2 is the cancelled tab. Its badge view, if there is one, is coloured red.
        MsgView msgView = mStl.getMsgView(2);
        if (msgView != null) {
            msgView.setBackgroundColor(getResources().getColor(R.color.mainRed));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MyOrdersEvent event) {

    }
}
