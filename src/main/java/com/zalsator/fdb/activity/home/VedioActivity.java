/*
 * Plays a video full screen through IjkVideoView, using a toolbar-based action bar with a custom
 * title and back icon. initView reads the URL, the title and an optional bean id from the "BUNDLE"
 * extra. A bean id turns on teacher-test mode, which loads a VedioBean through the presenter and
 * uses its stored duration as a resume point. initialize connects the media controller and sets
 * the video path, onResume seeks when there is a resume point and then starts, and onStop saves
 * the current position in teacher-test mode. onStop then either releases the player or only pauses
 * it, depending on whether the user is leaving.
 */
package com.zalsator.fdb.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fudaojun.fudaojunlib.utils.LibCalcUtil;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.Mvp.BaseMvpActivity;
import com.zalsator.fdb.model.bean.whiteboard.VedioBean;
import com.zalsator.fdb.mvp.contract.home.VedioContract;
import com.zalsator.fdb.mvp.presenter.home.VedioPresenter;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.widget.video.AndroidMediaController;
import com.zalsator.fdb.widget.video.IProgressChangeListener;
import com.zalsator.fdb.widget.video.IjkVideoView;
import com.zalsator.fdb.widget.video.RecentMediaStorage;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VedioActivity extends BaseMvpActivity<VedioPresenter> implements VedioContract.View {

    /**
     * Player type codes; initView always writes the first one under the pref_key_player
     * preference.
     */
    public static final String PV_PLAYER__AndroidMediaPlayer = "1";
    public static final String PV_PLAYER__IjkMediaPlayer = "2";
    public static final String PV_PLAYER__IjkExoMediaPlayer = "3";

    @BindView(R.id.video_view)
    IjkVideoView mVideoView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.hud_view)
    TableLayout mHudView;

    @BindView(R.id.rl_loading)
    RelativeLayout mRlLoading;

    /**
     * Set only in onBackPressed; onStop uses it to decide between releasing and pausing the
     * player.
     */
    private boolean mBackPressed;
    private AndroidMediaController mMediaController;

    private String mVideoPath;
    private String mVideoTitle;

    /**
     * The stored position taken from the bean; onResume seeks to it when it is above zero.
     */
    private int mVedioDuration;

    /**
     * True only when the bundle carries VEDIO_BEAN_ID; it gates the seek, the position recording
     * and the completion marking.
     */
    private boolean mIsTeacherTest;
    private VedioBean mVedioBean;
    private long mVedioId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window calls come before super.onCreate, so they apply before any content is set;
        // requestWindowFeature must run before content is added or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        showLoading();

        //获取传递的Url
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        // A missing VEDIO_URL key leaves mVideoPath null, and initialize then finishes; a present
        // but empty value finishes here with a toast.
        if (bundle != null && bundle.containsKey("VEDIO_URL")) {
            mVideoPath = bundle.getString("VEDIO_URL");
            if (LibUtils.isNullOrEmpty(mVideoPath)){
                showToast("啊哦，视频不存在~");
                finish();
                return;
            }
        }

        // An empty title is replaced with the default, but a missing key leaves mVideoTitle null.
        if (bundle != null && bundle.containsKey("VEDIO_TITLE")) {
            mVideoTitle = bundle.getString("VEDIO_TITLE");
            if (LibUtils.isNullOrEmpty(mVideoTitle)){
                mVideoTitle = "一对一辅导";
            }
        }

        if (bundle != null && bundle.containsKey("VEDIO_BEAN_ID")) {
            mIsTeacherTest = true;
            mVedioId = bundle.getLong("VEDIO_BEAN_ID");
            // If no bean is found, mVideoDuration stays 0, so onResume skips the seek.
            mVedioBean = mPresenter.getVedioBeanById(mVedioId);
            // Playback resumes where the stored row says it stopped.
            if (mVedioBean != null) mVedioDuration = mVedioBean.getDuration();
        }

        // Overwrites the preference on every launch, so the first player type is chosen whatever
        // was stored before.
        SPUtils.putString(getResources().getString(R.string.pref_key_player), PV_PLAYER__AndroidMediaPlayer);
    }

    @Override
    public void bindEvent() {
        if (mVideoView != null) {
            mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    // The loading overlay stays visible until the player reports it is prepared.
                    mRlLoading.setVisibility(View.GONE);
                }
            });

            mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    showToast("啊哦，视频加载错误！");
                    return false;
                }
            });

            mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    // In teacher-test mode, reaching the end makes the presenter mark the bean as
                    // complete.
                    if (mIsTeacherTest)
                    mPresenter.setVedioStatusComplete(mVedioBean);
                }
            });
        }
    }

    @Override
    public void initialize() {

        if (!TextUtils.isEmpty(mVideoPath)) {
            // Adds the URL to the recent list in the background before the player setup.
            new RecentMediaStorage(this).saveUrlAsync(mVideoPath);
        }

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        ActionBar actionBarCus = initActionBar(mVideoTitle);

        // If there is no action bar, setup stops here, so no controller is attached and no path is
        // set.
        if (actionBarCus == null) return;

        mMediaController = new AndroidMediaController(this, true);
        mMediaController.setSupportActionBar(actionBarCus);

        mDrawerLayout.setScrimColor(Color.TRANSPARENT);

        // init player
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        mVideoView.setMediaController(mMediaController);
        mVideoView.setHudView(mHudView);

        // A null or empty path ends the activity instead of playing.
        if (!TextUtils.isEmpty(mVideoPath)) {
            mVideoView.setVideoPath(mVideoPath);

            // A one-element array lets the anonymous listener change the value; both branches
            // store the new progress, so it always holds the latest one.
            final long[] oldProgress = {0};
            mMediaController.setProgressLIstener(new IProgressChangeListener() {
                @Override
                public void onStartTrackingTouch() {

                }

                @Override
                public void onStopTrackingTouch() {

                }

                @Override
                public void onProgressChanged(String time, long progress) {
                    if (oldProgress[0] > progress){
                        oldProgress[0] = progress;
                    }else{
                        oldProgress[0] = progress;
                    }
                }
            });

        } else {
            LibUtils.myLog("Null Data Source\n");
            finish();
        }
    }

    @Nullable
    private ActionBar initActionBar(String title) {
        // The custom bar fills the width, is 45dp tall converted to pixels, and is centred.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.FILL_PARENT, (int) LibCalcUtil.dp2px(this,45),
                Gravity.CENTER);
        View customNav = LayoutInflater.from(this).inflate(R.layout.view_actionbar_vedio_head, null);

        ActionBar actionBar = getSupportActionBar();

        // Callers treat a null return as "no action bar" and skip the player setup.
        if (actionBar == null) return null;

        actionBar.setCustomView(customNav, params);//添加自定义的布局到ActionBar中
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);//显示自定义视图

        // After setCustomView the custom view's parent is mToolbar, because it was set as the
        // support action bar; zeroing its insets lets the custom bar start at the left edge.
        final Toolbar parent = (Toolbar) customNav.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        TextView tv_title = actionBar.getCustomView().findViewById(R.id.tv_actionbar_title);
        tv_title.setText(title);

        customNav.findViewById(R.id.rl_nav_ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish makes isFinishing true, so onStop releases the player instead of pausing
                // it.
                finish();
            }
        });

        return actionBar;
    }

    @Override
    protected VedioPresenter initPresenter() {
        return new VedioPresenter(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_vedio;
    }

    @Override
    public boolean initStatusbar() {
        return false;
    }

    @Override
    protected boolean setOrientationToPortrait() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mVideoView != null) {

            //如果处于续看状态，先跳转到记录时间
            if(mIsTeacherTest && mVedioDuration > 0){
                if (mVedioBean != null) mVedioDuration = mVedioBean.getDuration();

                //视频往后跳
                mVideoView.seekTo(mVedioDuration);
            }

            // Runs on every resume, including the first after initialize sets the path.
            mVideoView.start();
        }
    }

    @Override
    public void onBackPressed() {
        mBackPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();


        // The position is read before the stopPlayback and release calls below.
        if (mIsTeacherTest)mPresenter.recordVedioDuration(mVedioBean,mVideoView.getCurrentPosition());

        // Leaving by back or by the toolbar's back icon (finish) releases the player. Other stops
        // only pause, so onResume can start playback again.
        if (mBackPressed || isFinishing()) {
            mVideoView.stopPlayback();
            mVideoView.release(true);
            mVideoView.stopBackgroundPlay();
        } else {
            mVideoView.pause();
        }
        // Ends the profiling started in initialize, on every stop.
        IjkMediaPlayer.native_profileEnd();
    }
}
