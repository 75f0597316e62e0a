/*
 * Shows one page of a three-page guide pager. The position stored in its arguments picks a picture
 * (loaded through Fresco) and a caption image from the phone or tablet arrays, and the last page
 * reveals a start button that finishes the host activity and opens MainActivity. As the pager's
 * scroll listener, it slides the picture, caption and button sideways by distances scaled by the
 * scroll offset, so they move at different speeds. This only takes effect once setIndex has been
 * given the same position the page holds in the pager.
 */
package com.zalsator.fdb.fragment.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.base.BaseFragment;
import com.zalsator.fdb.utils.Utils;

public class GuideFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.ig_img_guide_fragment)
    SimpleDraweeView mImg;
    @BindView(R.id.ig_tv_img_guide_fragment)
    ImageView mTv;
    @BindView(R.id.tv_start_now_guide_fragment)
    View mStart;
    private int mIndex;
    private static final String GET_POSITION = "get_position";
    private int mIvDistance = 0;
    /**
     * Horizontal travel per full page swipe, in pixels. The picture's 0 keeps it fixed while the
     * caption and button slide at increasing speeds.
     */
    private int mTvDistance = 1000;
    private int mBtnDistance = 2000;

    public void setIndex(int index) {
        mIndex = index;

    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * The position selects entries of the three-element resource arrays in bindEvent, so only 0 to
     * 2 are valid; anything else throws ArrayIndexOutOfBoundsException.
     */
    public static GuideFragment getInstance(int position) {
        GuideFragment fragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GET_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView() {

    }


    private int[] mIvResPhone = new int[]{R.mipmap.phone_guide_img_1, R.mipmap.phone_guide_img_2, R.mipmap.phone_guide_img_3};
    private int[] mIvResPad = new int[]{R.mipmap.pad_guide_img_1, R.mipmap.pad_guide_img_2, R.mipmap.pad_guide_img_3};
    private int[] mTvResPhone = new int[]{R.mipmap.phone_guide_type_1, R.mipmap.phone_guide_type_2, R.mipmap.phone_guide_type_3};
    private int[] mTvResPad = new int[]{R.mipmap.pad_guide_type_1, R.mipmap.pad_guide_type_2, R.mipmap.pad_guide_type_3};


    @Override
    public void bindEvent() {
        mStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing the host activity takes the guide off the back stack before
                // MainActivity is opened.
                getActivity().finish();
                goToActivity(MainActivity.class);
            }
        });

        int key = getArguments().getInt(GET_POSITION);
        if (Utils.isPad(getContext())) {
            mImg.setImageURI(Utils.getUriForFresco(getActivity(), mIvResPad[key]));
            mTv.setImageResource(mTvResPad[key]);
        } else {
            mImg.setImageURI(Utils.getUriForFresco(getActivity(), mIvResPhone[key]));
            mTv.setImageResource(mTvResPhone[key]);
        }
        // Index 2 is the last of the three pages, so only that page makes the start button
        // visible.
        if (key == 2)
            mStart.setVisibility(View.VISIBLE);
    }


    @Override
    public int initLayout() {
        // Uses the same tablet check as bindEvent, so the layout and the image arrays always
        // agree.
        return Utils.isPad(getActivity()) ? R.layout.fragment_guide_pad : R.layout.fragment_guide;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // mImg is null before the views are bound and after unbind, so pager callbacks in those
        // windows change nothing.
        if (mImg != null) {
            // If this page is the one leaving to the left (offset 0.5), the caption moves to -500
            // and the button to -1000. If it is the next page entering from the right (offset
            // 0.25), the caption moves to 750 and the button to 1500.
            if (mIndex == position) {
                mImg.setTranslationX(-positionOffset * mIvDistance);
                mTv.setTranslationX(-positionOffset * mTvDistance);
                mStart.setTranslationX(-positionOffset * mBtnDistance);
            } else if (mIndex == position + 1) {
                mImg.setTranslationX((1 - positionOffset) * mIvDistance);
                mTv.setTranslationX((1 - positionOffset) * mTvDistance);
                mStart.setTranslationX((1 - positionOffset) * mBtnDistance);
            }
        }

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
