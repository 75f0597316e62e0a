package com.zalsator.fdb.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsator.fdb.BaseApplication;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.home.VedioActivity;
import com.zalsator.fdb.base.BaseFragment;
import com.zalsator.fdb.model.bean.home.IntroduceVedioBean;
import com.zalsator.fdb.utils.TencentMTAUtils;
import com.zalsator.fdb.utils.Utils;

/**
 * One page of the home page's introduction videos (AboutFudaojunAdapter): the video's cover with a
 * play mark and its title. A tap plays the video in VedioActivity.
 */
public class TeacherNewFragment extends BaseFragment {

    private static final String POSITION = "POSITION";
    private static final String VIDEO = "VIDEO";
    private IntroduceVedioBean mVideo;

    /**
     * The video travels in the arguments as JSON, so a fragment the system recreates still has
     * it. position names the page in the click tracking, e.g. page 1 is tracked as "HOME_VIDEO1".
     */
    public static TeacherNewFragment getInstance(int position, IntroduceVedioBean video) {
        TeacherNewFragment fragment = new TeacherNewFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putString(VIDEO, Utils.toJson(video));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_teacher_new;
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        if (args != null) {
            mVideo = Utils.parseJSON(args.getString(VIDEO), IntroduceVedioBean.class);
        }
        if (mVideo == null) {
            return;
        }
        SimpleDraweeView cover = mContentView.findViewById(R.id.sdv_video_img);
        if (mVideo.getImgUrl() != null) {
            cover.setImageURI(mVideo.getImgUrl());
        }
        ((TextView) mContentView.findViewById(R.id.tv_video_title)).setText(mVideo.getTitle());
    }

    @Override
    public void bindEvent() {
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });
    }

    /**
     * VedioActivity reads the address and the title from the "BUNDLE" extra; it tells the user
     * itself when the address is empty.
     */
    private void playVideo() {
        if (mVideo == null) {
            return;
        }
        TencentMTAUtils.trackClickEvent(BaseApplication.getContext(), "HOME_VIDEO" + getArguments().getInt(POSITION));
        Bundle bundle = new Bundle();
        bundle.putString("VEDIO_URL", mVideo.getVideoUrl() == null ? "" : mVideo.getVideoUrl());
        bundle.putString("VEDIO_TITLE", mVideo.getTitle() == null ? "" : mVideo.getTitle());
        Intent intent = new Intent(getActivity(), VedioActivity.class);
        intent.putExtra("BUNDLE", bundle);
        startActivity(intent);
    }
}
