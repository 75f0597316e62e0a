/*
 * Presents an order's payment as two pager tabs, WeChat first and Alipay second. Each tab is a
 * ParentPayFragment given the same fee, order number and description from the intent's "BUNDLE"
 * extra. The tab titles and the fragment list are built separately, so their orders must match.
 */
package com.zalsator.fdb.activity.user.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseViewPagerActivity;
import com.zalsator.fdb.fragment.user.ParentPayFragment;

import java.util.ArrayList;

public class ParentPayActivity extends BaseViewPagerActivity {


    private String mSn; //订单编号
    private double mFee;
    /**
     * Stays empty when the bundle has no PAY_DESCRIBE key.
     */
    private String mDescribe = ""; //描述


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public String[] setTitles() {

        return new String[]{getString(R.string.wxpay), getString(R.string.alipay)};
    }

    @Override
    public String setActivityTitle() {
        String ACTIVITY_TITLE="";
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("BUNDLE");
        if (bundle != null) {
            if (bundle.containsKey("ACTIVITY_TITLE")) {
                ACTIVITY_TITLE = bundle.getString("ACTIVITY_TITLE");
            }
        }
        //调整宽度
        mStl.setTabSpaceEqual(true);
        // Posted so the strip has been laid out and getWidth is non-zero when it is read.
        mStl.post(new Runnable() {
            @Override
            public void run() {
                float width = mStl.getWidth() * 1.0f / 2;
                float dpi = getResources().getDisplayMetrics().densityDpi;
                // Half the strip's pixel width is converted to dp by multiplying by 160 and
                // dividing by densityDpi, then 0.5 is added: a 1080 px strip at 480 dpi gives 540
                // × 160 / 480 + 0.5 = 180.5.
                mStl.setIndicatorWidth((width * 160 / dpi + 0.5f));
            }
        });
        return ACTIVITY_TITLE;
    }


    @Override
    public ArrayList<Fragment> setFragments() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("BUNDLE");
        if (bundle.containsKey("FEE")) {
            mFee = bundle.getDouble("FEE");
        }
        if(bundle.containsKey("SN")){
            mSn=bundle.getString("SN");
        }
        if(bundle.containsKey("PAY_DESCRIBE")){
            mDescribe=bundle.getString("PAY_DESCRIBE");
        }
        ArrayList<Fragment> mFragments = new ArrayList<>();

        // Fragment 0 pairs with the first title and fragment 1 with the second.
        mFragments.add(ParentPayFragment.getInstance(0, mFee, mSn,mDescribe));
        mFragments.add(ParentPayFragment.getInstance(1, mFee, mSn,mDescribe));
        return mFragments;
    }

    @Override
    public void init() {

    }

}
