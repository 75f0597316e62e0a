/*
 * Shows one banner image, built by getInstance from a position and a SingleBannerData. The image
 * comes from the data's URL, or from the bundled home_banner drawable when the image field is
 * "DEFAULT_IMG". A tap records a click event tagged with the position and may open the data's link
 * in a web view.
 */
package com.zalsator.fdb.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.BaseApplication;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseFragment;
import com.zalsator.fdb.model.bean.home.SingleBannerData;
import com.zalsator.fdb.utils.TencentMTAUtils;
import com.zalsator.fdb.utils.Utils;

public class BannerFragment extends BaseFragment {

    private static final String BANNER_DATA = "data";
    private static final String GET_POSITION = "get_position";
    private SimpleDraweeView mSdv;
    private SingleBannerData mData;

    public BannerFragment() {
    }

    public static BannerFragment getInstance(int position, SingleBannerData data) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putInt(GET_POSITION, position);
        args.putParcelable(BANNER_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_banner;
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSdv = mContentView.findViewById(R.id.sdv_banner_item);
        mSdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the arguments on each click, so tapping banner 2
                // tracks "BANNER2".
                int position = getArguments().getInt(GET_POSITION);
                TencentMTAUtils.trackClickEvent(BaseApplication.getContext(), "BANNER" + position);
                // The web view opens only when LibUtils.notNullNorEmpty is false for the applets
                // link. mData is checked here because the listener is set before mData is read.
                if (mData != null && !LibUtils.notNullNorEmpty(mData.getAppletsLink())) {
                    goToWebViewActivity(mData.getLink(), mData.getTitle(), mData.getShare_link(), mData.getShare_title(), mData.getShare_description(), mData.isShow_share_btn());
                }
            }
        });
        mData = getArguments().getParcelable(BANNER_DATA);
        // equals is called on the image, so the data must carry a non-null image string.
        if (mData.getImage().equals("DEFAULT_IMG")) {
            mSdv.setImageURI(Utils.getUriForFresco(BaseApplication.getContext(), R.mipmap.home_banner));
        } else {
            mSdv.setImageURI(mData.getImage());
        }
    }


}
