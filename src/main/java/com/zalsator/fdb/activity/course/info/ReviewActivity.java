/*
 * Plays back a recorded lesson. The presenter drives playback and sends two kinds of event.
 * ReviewEvent carries duration, progress, loading and finish, which this activity turns into seek
 * bar and overlay state. ReviewDrawEvent carries drawing actions, page changes and background
 * image actions, which become strokes on overlaid teacher and student canvases and a background
 * image view. The canvas size comes from SharedPreferences or from measured views and is handed to
 * the presenter. The first page info from the server resizes the canvases once, and then a
 * ServerResponseEvent applies page UID, background and history on a background thread. A seek
 * suppresses background actions until "manual.response" arrives. The position is saved on pause
 * and offered again on the next first load.
 */
package com.zalsator.fdb.activity.course.info;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.imagepipeline.image.ImageInfo;
import com.fudaojun.fudaojunlib.utils.LibCalcUtil;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.fudaojun.fudaojunlib.utils.TimeUtils;
import com.fudaojun.fudaojunlib.utils.ViewUtils;
import com.fudaojun.fudaojunlib.widget.SeekBarCompat;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.event.course.AccelelrateEvent;
import com.zalsator.fdb.event.course.ChangeAudioEvent;
import com.zalsator.fdb.event.course.ReviewDrawEvent;
import com.zalsator.fdb.event.course.ReviewEvent;
import com.zalsator.fdb.event.whiteboard.ServerResponseEvent;
import com.zalsator.fdb.event.whiteboard.TencentEnterRoom;
import com.zalsator.fdb.model.bean.whiteboard.MMoveBean;
import com.zalsator.fdb.mvp.contract.course.ReviewContract;
import com.zalsator.fdb.mvp.presenter.course.ReviewPresenter;
import com.zalsator.fdb.request.socket.bean.HistoryBean;
import com.zalsator.fdb.request.socket.bean.MouseAction;
import com.zalsator.fdb.request.socket.bean.PageNew;
import com.zalsator.fdb.request.socket.bean.SlidesBean;
import com.zalsator.fdb.request.socket.bean.StyleBean;
import com.zalsator.fdb.request.socket.callbackbean.BgImgInfo;
import com.zalsator.fdb.request.socket.callbackbean.ModelPageChange;
import com.zalsator.fdb.request.socket.callbackbean.RotateOrScale;
import com.zalsator.fdb.sql.CourseCacheInfo;
import com.zalsator.fdb.sql.CourseCacheInfo_Table;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.DBUtils;
import com.zalsator.fdb.utils.FrescoBuilder;
import com.zalsator.fdb.utils.ReviewFrescoBuilder;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.utils.SpKeyConstant;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.MyFresco;
import com.zalsator.fdb.widget.review.ReviewDrawCavans;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReviewActivity extends BaseActivity implements ReviewContract.View {
    /**
     * Duration in milliseconds of the control bar slide and of the resume tip fade.
     */
    private static final long ANIMATION_LONG = 500;
    /**
     * Message code that mHandler answers by showing dialog type 3.
     */
    private static final int PERMISSION_TIPS = 3;
    /**
     * Delay in milliseconds before mBar hides the control bar; each startAutoHideControlView call
     * restarts the countdown.
     */
    private static final int AUTO_HIDE_CONTROL_VIEW = 4000;
    private ReviewContract.Presenter mPresenter;
    @BindView(R.id.tv_start_time)
    TextView mTvStart;
    @BindView(R.id.tv_end_time)
    TextView mTvEnd;
    @BindView(R.id.seekBar_review)
    SeekBarCompat mFdjSeekBar;
    @BindView(R.id.exit_iv_review_activity)
    ImageView mBackBtn;
    @BindView(R.id.iv_play_btn_review_activity)
    ImageView mIvPlayBtn;
    @BindView(R.id.lv_close_tips_review_activity)
    ImageView mIgCloseTips;
    @BindView(R.id.sdv_review_activity)
    MyFresco mBgSdv;
    @BindView(R.id.drawcanvas_teacher_review_activity)
    ReviewDrawCavans mDrawCanvasTeacher;
    @BindView(R.id.drawcanvas_student_review_activity)
    ReviewDrawCavans mDrawCanvasStudent;
    @BindView(R.id.rl_control_view)
    View mRlControlView;
    @BindView(R.id.tv_last_play_state_review_activity)
    TextView mTvLastPosition;
    @BindView(R.id.tv_last_play_review_activity)
    View mRlReplay;
    @BindView(R.id.tv_replay_review_activity)
    TextView mTvReplay;
    @BindView(R.id.iv_circle)
    ImageView mPointView;
    @BindView(R.id.tv_loading_state_review_activity)
    TextView mTvLoadingState;
    @BindView(R.id.tv_loading_review_activity)
    View mRlLoadingView;
    @BindView(R.id.audio_change)
    RelativeLayout mChangeAudio;
    @BindView(R.id.accelerate_play)
    TextView mTvAcceleratePlay;
    @BindView(R.id.rl_point)
    RelativeLayout mRlMousePoint;
    private AlertDialog mAlertDialog;
    /**
     * Type passed to the last showMyDialog call; the shared positive button listener reads it, so
     * only type 0 finishes the activity.
     */
    private int mDialogType;
    /**
     * Canvas width and height from SharedPreferences, defaulting to 1; a width of 1 means nothing
     * is stored yet and triggers measuring in initView and getCanvasInfo.
     */
    private int mCanvasWidth;
    private int mCanvasHeight;
    /**
     * Canvas height sent by the server, set together with newCanvasWidth in serverResponse.
     */
    private int newCanvasHeight;
    /**
     * Slide distance of the control bar, set to 45dp on the first showControlBar call.
     */
    private int mControlBarHeight;
    /**
     * Current slide animator; while it runs, showControlBar ignores new requests.
     */
    private ValueAnimator mTranslateAnim;
    /**
     * Fade-out animator for the resume tip, built once in hideReplayRl.
     */
    private ValueAnimator mAlphaAnim;
    //根据服务器返回的页面信息设置的。
    private int newCanvasWidth;
    /**
     * Stays null until the first serverResponse. Once set, later page infos skip canvas resizing,
     * and setBgImage reuses it for the background view.
     */
    private RelativeLayout.LayoutParams mLayoutParams;
    private boolean mIsPad;
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * Counts user progress callbacks in one drag; a touch with at most one change counts as a tap
     * and is reverted on release.
     */
    private int onProgressChangedNum;
    boolean mShowNoPermission = false;
    private boolean mIsPlay = false;
    /**
     * Progress when the drag started, restored when the touch was only a tap.
     */
    private int mOldProgress;
    /**
     * True from the start of a drag until HIDE_LOADING after the seek; while true,
     * REFRESH_PROGRESS leaves the bar and time label alone.
     */
    private boolean mIsSeeking;
    /**
     * Last dragged progress in milliseconds; -1 means no seek is pending.
     */
    private int mSeekToProgress = -1;
    /**
     * Playback speed factor, cycled through 1, 2 and 3 by the speed button.
     */
    private int mAccelerate = 1;
    private String mLessonToken;
    /**
     * Makes the resume prompt appear only on the first HIDE_LOADING of this activity.
     */
    private boolean mIsFirstIn = true;
    /**
     * Saved progress in milliseconds offered by the resume prompt; reset to 0 once the prompt is
     * used or times out.
     */
    private long mLastPosition;
    //seek时过滤页面切换
    private boolean mIsAsyncWhenSeeking = false;
    /**
     * Created on the main thread, so both PERMISSION_TIPS and the mBar auto-hide runnable run
     * there; returning false leaves the message to Handler's default handling.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == PERMISSION_TIPS) {
                showMyDialog(3);
            }
            return false;
        }
    });
    /**
     * Whether the control bar is currently shown; a tap on the student canvas toggles it.
     */
    private boolean mIsShowControlView = true;
    private boolean mIsServerResponse = false;
    /**
     * Cached lesson record, used here only to decide whether the audio switch button appears.
     */
    private CourseCacheInfo mCourseCacheInfo;

    /**
     * Marks the teacher canvas as teacher, and both canvases as parent. Then it measures views
     * once layout has run, since sizes read before layout would be zero.
     */
    @Override
    public void initView() {
        mDrawCanvasTeacher.setIsTeacher(true);
        mDrawCanvasTeacher.setIsParent(true);
        mDrawCanvasStudent.setIsParent(true);
        // Callback from SeekBarCompat's intercept path; the user sees a wait message instead of an
        // error.
        mFdjSeekBar.setListener(new SeekBarCompat.InterceptListener() {
            @Override
            public void showError() {
                showToast("努力加载中，请稍候");
            }
        });
        // Posted so the window position is known; the seek bar gets its left edge and a 30dp
        // useful distance.
        mFdjSeekBar.post(new Runnable() {
            @Override
            public void run() {
                int[] locations = new int[2];
                mFdjSeekBar.getLocationInWindow(locations);
                mFdjSeekBar.setLeftPosition(locations[0]);
                mFdjSeekBar.setUsefulDistance((int) LibCalcUtil.dp2px(ReviewActivity.this, 30));
            }
        });
        mBgSdv.post(new Runnable() {
            @Override
            public void run() {
                //sp里还没有保存过宽高时，用控件测量结果
                if (mCanvasWidth == 1) {
                    // Stores the larger side as width and the smaller as height, so values are
                    // landscape whatever the measured orientation; for example a 1080x1920 view
                    // stores 1920 wide and 1080 high.
                    int width = mBgSdv.getWidth();
                    int height = mBgSdv.getHeight();
                    mCanvasWidth = Math.max(width, height);
                    mCanvasHeight = Math.min(width, height);
                    Utils.myLog("sputils 保存 屏幕宽高 w " + mCanvasWidth + " h " + mCanvasHeight);
                    //保存到sp里面
                    SPUtils.putInt("SCREEN_WIDTH", mCanvasWidth);
                    SPUtils.putInt("SCREEN_HEIGHT", mCanvasHeight);
                }
            }
        });
    }

    /**
     * Wires the audio switch, speed, seek bar and canvas touch listeners.
     */
    @Override
    public void bindEvent() {
        mChangeAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the button view and the current play state; whoever subscribes does the
                // switching.
                EventBus.getDefault().post(new ChangeAudioEvent(mChangeAudio, mIsPlay));
            }
        });
        mTvAcceleratePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 1 → 2 → 3 → 1 and keeps the label in step with the factor.
                if (mAccelerate != 3) {
                    mAccelerate++;
                } else {
                    mAccelerate = 1;
                }
                if (mAccelerate == 1) {
                    mTvAcceleratePlay.setText("1.0x");
                }
                if (mAccelerate == 2) {
                    mTvAcceleratePlay.setText("2.0x");
                }
                if (mAccelerate == 3) {
                    mTvAcceleratePlay.setText("3.0x");
                }
                EventBus.getDefault().post(new AccelelrateEvent("ACCELEERATE", mAccelerate));
            }
        });
        mFdjSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count; progress is in milliseconds, divided by 1000 for the
                // label, and the first change of a drag does not update the label.
                if (fromUser) {
                    mSeekToProgress = progress;
                    onProgressChangedNum++;
                    if (onProgressChangedNum > 1) {
                        mTvStart.setText(TimeUtils.changeSecondToTimeNoHour(progress / 1000));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Records the start state and stops auto-hide so the bar stays visible while
                // dragging.
                mIsSeeking = true;
                onProgressChangedNum = 0;
                mOldProgress = seekBar.getProgress();
                removeAutoHideControlView();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Two or more changes mean a real drag, so it seeks and keeps mIsSeeking set until
                // HIDE_LOADING. Otherwise the bar snaps back and seeking ends at once.
                if (onProgressChangedNum > 1) {
                    if (mSeekToProgress != -1) {
                        seekTo(mSeekToProgress);
                        mSeekToProgress = -1;
                    }
                } else {
                    seekBar.setProgress(mOldProgress);
                    mIsSeeking = false;
                }
                startAutoHideControlView();
            }
        });
        // Taps on the student canvas toggle the control bar.
        mDrawCanvasStudent.setOnTouchCanvasListener(new ReviewDrawCavans.onTouchCanvasListener() {
            @Override
            public void onTouch() {
                LibUtils.myLog("mIsShowControlView " + mIsShowControlView);
                showControlBar(!mIsShowControlView);
            }
        });
    }

    /**
     * Puts both canvases into seeking mode and blocks background actions until "manual.response".
     * It disables the seek bar until HIDE_LOADING turns it back on.
     */
    private void seekTo(int progress) {
        mDrawCanvasTeacher.setSeeking(true);
        mDrawCanvasStudent.setSeeking(true);
        mIsAsyncWhenSeeking = true;
        mPresenter.seekTo(progress);
        mFdjSeekBar.setCanSeek(false);
    }

    /**
     * The lesson token must be in the intent extras, since getExtras() is dereferenced directly.
     * The presenter must exist before getCanvasInfo, which calls saveCanvasInfo on it. Playback
     * starts right away because mIsPlay begins false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_review);
        // Paired with unregister in onDestroy; the three @Subscribe handlers receive events from
        // here on.
        EventBus.getDefault().register(this);
        mLessonToken = getIntent().getExtras().getString(SpKeyConstant.getLessonToken());
        mPresenter = new ReviewPresenter(this, mLessonToken);
        mPresenter.init();
        mIsPad = Utils.isPad(this);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mIsPad = Utils.isPad(this);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        getCanvasInfo();
        clickPlayBtn();
        Utils.myLog("---- enter room ---- isPad " + mIsPad + " ---");
        mBar = new Runnable() {
            @Override
            public void run() {
                showControlBar(false);
            }
        };
        startAutoHideControlView();
        // The audio switch appears only when both the teacher and the student media URLs are
        // non-empty.
        mCourseCacheInfo = DBUtils.getCourseCacheInfo(mLessonToken);
        if (mCourseCacheInfo != null) {
            String downloadMediaFileUrl = mCourseCacheInfo.mDownloadMediaFileUrl;
            String stuDownloadMediaFileUrl = mCourseCacheInfo.mStuDownloadMediaFileUrl;
            boolean noTeacherMedia = LibUtils.isNullOrEmpty(downloadMediaFileUrl);
            boolean noStudentMedia = LibUtils.isNullOrEmpty(stuDownloadMediaFileUrl);
            if (!(noTeacherMedia || noStudentMedia)) {
                mChangeAudio.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    /**
     * Runs on the main thread and mirrors playback state onto the seek bar, time labels and
     * overlays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ReviewEvent event) {
        int eventType = event.getEventType();
        switch (eventType) {
            case ReviewEvent.PLAY:
                //获取视频总时长
                mFdjSeekBar.setMax((int) event.getDuration());
                mTvEnd.setText(TimeUtils.changeSecondToTimeNoHour((int) (event.getDuration() / 1000)));
                break;
            case ReviewEvent.REFRESH_PROGRESS:
                // Skipped during a drag or pending seek so the bar does not jump under the finger
                // or back to the old spot.
                if (!mIsSeeking) {
                    int currentProgress = event.getCurrentProgress();
                    mTvStart.setText(TimeUtils.changeSecondToTimeNoHour(currentProgress / 1000));
                    mFdjSeekBar.setProgress(currentProgress);
                }
                break;
            case ReviewEvent.FINISH:
                // On finish the play icon returns, and the bar is shown and kept visible by
                // cancelling auto-hide.
                mIsPlay = false;
                mIvPlayBtn.setImageResource(R.mipmap.icon_play);
                showControlBar(true);
                removeAutoHideControlView();
                break;
            case ReviewEvent.SHOW_LOADING:
                mRlLoadingView.setVisibility(View.VISIBLE);
                break;
            case ReviewEvent.HIDE_LOADING:
                // On the first load, the saved progress is offered only if above 5000 ms. For
                // example 65000 shows 65 seconds, and the tip fades after 4000 ms unless used.
                if (mIsFirstIn) {
                    LibUtils.myLog("HIDE_LOADING mIsFirstIn");
                    mIsFirstIn = false;
                    CourseCacheInfo info = DBUtils.getCourseCacheInfo(mLessonToken);
                    mLastPosition = (info == null) ? 0 : info.mCurrentProgress;
                    if (mLastPosition > 5000) {
                        mTvLastPosition.setText("上次播放到" + TimeUtils.changeSecondToTimeNoHour((int) mLastPosition / 1000));
                        mRlReplay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideReplayRl();
                                mLastPosition = 0;
                            }
                        }, 4000);
                        mRlReplay.setVisibility(View.VISIBLE);
                    }
                }
                // Loading finished also ends any seek: the bar accepts drags again and progress
                // updates resume.
                mFdjSeekBar.setCanSeek(true);
                mIsSeeking = false;
                // Hidden 800 ms later, with the message reset to its default text so the next
                // display does not show an old percentage.
                mRlLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRlLoadingView.setVisibility(View.GONE);
                        mTvLoadingState.setText("加载中，请稍后");
                    }
                }, 800);
                break;
            case ReviewEvent.REFRESH_LOADING_PROGRESS:
                mTvLoadingState.setText("已加载" + event.getProgress() + "%，请稍候");
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread and routes each drawing or page action by its string type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ReviewDrawEvent event) {
        String eventType = event.getEventType();
        switch (eventType) {
            case "slideinfoall":
                // Initial page info goes through serverResponse like "manual.response", but
                // seeking flags stay as they are.
                serverResponse((ModelPageChange) event.getData());
                break;
            case "reset.canvas":
                //重置画布
                getDrawView("teacher").resetCanvas();
                getDrawView("student").resetCanvas();
                break;
            //撤销，清除涂鸦，重做
            case "undo.canvas":
            case "clean.canvas":
            case "redo.canvas":
                // A teacher clean clears both canvases; a student clean, or any undo or redo,
                // affects only the sender's canvas.
                PageNew clean = (PageNew) event.getData();
                //Teacher清除画布时清除所有人的画布
                if (eventType.equalsIgnoreCase("clean.canvas") && clean.getUserType().equals("teacher")) {
                    //若是老师清屏，清除学生画布
                    onRemoteSpecialDraw(eventType, clean.getUserType());
                    onRemoteSpecialDraw(eventType, "student");
                } else {
                    //其他情况只处理对应用户的画布
                    onRemoteSpecialDraw(eventType, clean.getUserType());
                }
                break;
            //绘制
            case "mousedown.canvas":
            case "mousemove.draw":
            case "mouseup.canvas":
                MouseAction mouseAction = (MouseAction) event.getData();
                // Forwards the point with isServerResponse true; the text payload passes through
                // Utils.dealWithEnter first.
                mouseAction(eventType, mouseAction.getStyle(), mouseAction.getUserType(), true,
                        mouseAction.getX(), mouseAction.getY(), Utils.dealWithEnter(mouseAction.getExdata()));
                break;
            case "page.change":
                // Page changes are applied even during a seek: UID first, then history with
                // isServerResponse false, then the background.
                ModelPageChange modelPageChange = (ModelPageChange) event.getData();
                setCanvasPageUID(modelPageChange.getPageUID());
                BgImgInfo bgImgInfo = modelPageChange.getBgImgInfo();
                Utils.myLog("PAGE_CHANGE setCanvasHistory");
                setCanvasHistory(bgImgInfo.getRatio(), modelPageChange.getTeacherHistory(), modelPageChange.getStudengHistory(), false);
                Utils.myLog("setBgImage PAGE_CHANGE");
                setBgImage(bgImgInfo);
                break;
            case "resize.background":
            case "rotate.background":
                // While a seek is pending, background resize, rotate, load and remove actions are
                // dropped; "manual.response" applies the page state afterwards.
                if (!mIsAsyncWhenSeeking) {
                    rotateOrScale(true, (RotateOrScale) event.getData());
                }
                break;
            case "load.pic":
                if (!mIsAsyncWhenSeeking) {
                    setBgImage((BgImgInfo) event.getData());
                }
                break;
            case "remove.background":
                if (!mIsAsyncWhenSeeking) {
                    setBgImage((BgImgInfo) event.getData());
                }
                break;
            case "manual.response":
                // Ends seeking on both canvases and lets background actions through again before
                // applying the page.
                mDrawCanvasTeacher.setSeeking(false);
                mDrawCanvasStudent.setSeeking(false);
                //变为可放处理页面切换action
                mIsAsyncWhenSeeking = false;
                serverResponse((ModelPageChange) event.getData());
                break;
            case "m.move":
                MMoveBean mMoveBean = (MMoveBean) event.getData();
                // Moves the pointer marker to the remote pointer position.
                setLayout(mPointView, mMoveBean.getX(), mMoveBean.getY());
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the UI thread. The marker is made visible if gone, and the view's left and top
     * margins become x and y. Right and bottom become x plus width and y plus height. Any drawing
     * action in mouseAction hides the marker again.
     */
    public void setLayout(View view, float x, float y) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPointView.getVisibility() == View.GONE) {
                    mPointView.setVisibility(View.VISIBLE);
                }
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
                margin.setMargins((int) x, (int) y, (int) (x + margin.width), (int) (y + margin.height));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                view.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Writes the current progress and duration to the lesson's cache row, which the next first
     * HIDE_LOADING reads. It is skipped when the maximum is still 0 (no duration received) or the
     * token is empty.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
        if (mFdjSeekBar != null) {
            int progress = mFdjSeekBar.getProgress();
            int max = mFdjSeekBar.getMax();
            if (max != 0 && LibUtils.notNullNorEmpty(mLessonToken)) {
                SQLite.update(CourseCacheInfo.class)
                        .set(CourseCacheInfo_Table.mCurrentProgress.eq((long) progress), CourseCacheInfo_Table.mDuration.eq((long) max))
                        .where(CourseCacheInfo_Table.mLessonToken.eq(mLessonToken))
                        .execute();
            }
        }
    }

    @Override
    protected void setScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Slides the bar from 45dp down to 0 to show it, or from 0 to 45dp to hide it. Showing
     * restarts auto-hide and hiding cancels it. A request during a running slide is ignored and
     * leaves mIsShowControlView unchanged.
     */
    private void showControlBar(boolean isShowControlView) {
        if (mControlBarHeight == 0) {
            mControlBarHeight = (int) LibCalcUtil.dp2px(this, 45);
            LibUtils.myLog("mControlBarHeight getTop" + mControlBarHeight);
            LibUtils.myLog("mControlBarHeight " + mRlControlView.getHeight());
        }
        if (mTranslateAnim != null && mTranslateAnim.isRunning()) {
            return;
        }
        if (isShowControlView) {
            mTranslateAnim = ViewUtils.translate(0, 0, mControlBarHeight, 0, ANIMATION_LONG, mRlControlView);
            startAutoHideControlView();
        } else {
            mTranslateAnim = ViewUtils.translate(0, 0, 0, mControlBarHeight, ANIMATION_LONG, mRlControlView);
            removeAutoHideControlView();
        }
        mIsShowControlView = isShowControlView;
    }

    private Runnable mBar;

    private void removeAutoHideControlView() {
        mHandler.removeCallbacks(mBar);
    }

    /**
     * Removing first keeps at most one pending hide, so the 4000 ms count restarts from now.
     */
    private void startAutoHideControlView() {
        mHandler.removeCallbacks(mBar);
        mHandler.postDelayed(mBar, AUTO_HIDE_CONTROL_VIEW);
    }

    /**
     * Returns {width, height} in landscape form and passes the same array to the presenter. With
     * nothing stored it measures the teacher canvas, falling back to the screen size if that
     * measures 0; for example an unmeasured canvas on a 1080x2340 screen gives {2340, 1080}. These
     * fallback values are not written back to SharedPreferences here.
     */
    @Override
    public int[] getCanvasInfo() {
        //sp没有时为1
        mCanvasWidth = SPUtils.getInt("SCREEN_WIDTH", 1);
        mCanvasHeight = SPUtils.getInt("SCREEN_HEIGHT", 1);
        Utils.myLog("从 sputils 获取屏幕宽高 w： " + mCanvasWidth + " h: " + mCanvasHeight);
        if (mCanvasWidth == 1 && mDrawCanvasTeacher != null) {
            int width = Math.max(mDrawCanvasTeacher.getViewHeight(), mDrawCanvasTeacher.getViewWidth());
            int height = Math.min(mDrawCanvasTeacher.getViewHeight(), mDrawCanvasTeacher.getViewWidth());
            Utils.myLog("从 sputils 获取屏幕宽高=1 获取控件w： " + width + " h: " + height);
            //若控件获取到的宽为0，则取屏幕宽高
            if (width == 0) {
                width = Math.max(screenHeight, screenWidth);
                height = Math.min(screenHeight, screenWidth);
                Utils.myLog("获取控件宽高=0 屏幕w： " + width + " h: " + height);
            }
            int[] wh = new int[]{width, height};
            mPresenter.saveCanvasInfo(wh);
            return wh;
        }
        int[] wh = new int[]{mCanvasWidth, mCanvasHeight};
        mPresenter.saveCanvasInfo(wh);
        return wh;
    }

    @OnClick({R.id.exit_iv_review_activity, R.id.rl_play_review_activity, R.id.tv_last_play_state_review_activity
            , R.id.tv_replay_review_activity, R.id.lv_close_tips_review_activity})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.exit_iv_review_activity:
                showMyDialog(0);
                break;
            case R.id.lv_close_tips_review_activity:
                hideReplayRl();
                break;
            case R.id.rl_play_review_activity:
                clickPlayBtn();
                break;
            case R.id.tv_last_play_state_review_activity:
            case R.id.tv_replay_review_activity:
                seekTo((int) mLastPosition);
                hideReplayRl();
                mLastPosition = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Builds the fade from opacity 1 to 0 only on the first call. Its listener sets the tip to
     * GONE when the animation ends.
     */
    private void hideReplayRl() {
        if (mAlphaAnim == null) {
            mAlphaAnim = ViewUtils.AlphaAnimation(mRlReplay, 1.0f, 0.0f, ANIMATION_LONG);
            mAlphaAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mRlReplay.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Toggles play and pause along with the icon; auto-hide is rescheduled only when starting
     * playback.
     */
    private void clickPlayBtn() {
        removeAutoHideControlView();
        if (!mIsPlay) {
            startAutoHideControlView();
            mPresenter.play();
            mIvPlayBtn.setImageResource(R.mipmap.icon_pause);
            mIsPlay = true;
        } else {
            mPresenter.pause();
            mIvPlayBtn.setImageResource(R.mipmap.icon_play);
            mIsPlay = false;
        }
    }

    /**
     * One dialog is created and reused. Only type 0 sets a message, so other types show whatever
     * message was set last, which starts out empty. Buttons are styled after show() because
     * AlertDialog creates them only when shown.
     */
    private void showMyDialog(int dialogType) {
        mDialogType = dialogType;
        if (mAlertDialog == null) {
            mAlertDialog = getDialog("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (mDialogType == 0) {
                        finish();
                    }
                    if (mAlertDialog != null && mAlertDialog.isShowing() && !isFinishing()) {
                        mAlertDialog.cancel();
                    }
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mAlertDialog != null && mAlertDialog.isShowing() && !isFinishing()) {
                        mAlertDialog.cancel();
                    }
                }
            });
        }
        if (dialogType == 0) {
            mAlertDialog.setMessage(getString(R.string.exit_review));
        }
        mAlertDialog.show();
        mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
        mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("确定");
        mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText("取消");
    }

    /**
     * Back asks for confirmation through dialog type 0 instead of closing the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showMyDialog(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The ratio is set on both canvases before the history is added to them.
     */
    @Override
    public void setCanvasHistory(float ratio, List<HistoryBean> teacherHistory, List<HistoryBean> studengHistory, boolean isServerResponse) {
        //设置画布比例
        mDrawCanvasStudent.setRatio(ratio);
        mDrawCanvasTeacher.setRatio(ratio);
        //设置历史记录
        addAllHistory(studengHistory, "student", isServerResponse);
        addAllHistory(teacherHistory, "teacher", isServerResponse);
    }

    /**
     * Follows three paths. With no image it removes the background, and a do-nothing flag returns
     * early. A size of -1 x -1 downloads the image first to learn its size. A known size is scaled
     * by the ratio, then the image is loaded and placed.
     */
    @Override
    public void setBgImage(BgImgInfo bgImgInfo) {
        if (bgImgInfo == null || bgImgInfo.isRemoveBg() ||
                bgImgInfo.getImageInfo() == null ||
                LibUtils.isNullOrEmpty(bgImgInfo.getImageInfo().getImageUri())
        ) {
            removeBgSdv();
        } else {
            //一些异常操作过滤
            if (bgImgInfo.isDoNothing()) {
                return;
            }
            SlidesBean.PagesBean.BgImgBean bgImgBean = bgImgInfo.getBgImgBean();
            //宽高未知时先下载图片，再计算宽高
            if (bgImgBean.getWidth() == -1 && bgImgBean.getHeight() == -1) {
                com.zalsator.fdb.request.socket.bean.ImageInfo imageInfo = bgImgInfo.getImageInfo();
                String src = imageInfo.getImageUri();
                // Only this path passes the URI through selectImageUrl.
                String finalSrc = selectImageUrl(src);
                Utils.myLog("fresco begin no size");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBgSdv.setVisibility(View.VISIBLE);
                        // Loads into a centered 1x1 view just to learn the natural image size.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1, 1);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mBgSdv.setLayoutParams(params);
                        ReviewFrescoBuilder frescoBuilder = new ReviewFrescoBuilder(mBgSdv, finalSrc);
                        frescoBuilder.setControllerListener(new ReviewFrescoBuilder.MyListener() {
                            @Override
                            public void complete(ImageInfo loadedInfo) {
                                Utils.myLog("fresco 下载图片成功 宽高-1 ");
                                int width = loadedInfo.getWidth();
                                int height = loadedInfo.getHeight();
                                float w_scale = width * 1.0f / bgImgInfo.getRemoteWidth();
                                float h_scale = height * 1.0f / bgImgInfo.getRemoteHeight();
                                // Shrinks the image so neither side exceeds the remote size and
                                // never enlarges it. For example 2000x1000 against remote
                                // 1000x1000 gives scales 2 and 1, so 1000x500 is saved; 500x400
                                // gives scales below 1, so it stays 500x400.
                                float maxScale = Math.max(w_scale, h_scale);
                                if (maxScale < 1.0f) {
                                    maxScale = 1.0f;
                                }
                                //记住远程图片的宽和高。
                                int[] wh = new int[]{(int) (width / maxScale), (int) (height / maxScale)};
                                // Sides are kept at least 1 pixel, so truncation cannot produce a
                                // zero size.
                                if (wh[0] <= 0) {
                                    wh[0] = 1;
                                }
                                if (wh[1] <= 0) {
                                    wh[1] = 1;
                                }
                                mPresenter.saveBgImgBeanWidthAndHeight(wh);
                            }

                            @Override
                            public void retry() {
                                showToast(getResources().getString(R.string.retry_load_img));
                            }

                            @Override
                            public void failed(String message) {
                                showToast(message);
                            }
                        }).build();
                    }
                });
            } else {
                com.zalsator.fdb.request.socket.bean.ImageInfo imageInfo = bgImgInfo.getImageInfo();
                imageInfo.setImageRotate(bgImgBean.getRotate());
                //按比例换算图片尺寸和位置
                imageInfo.setImageHeight((int) (bgImgBean.getHeight() / bgImgInfo.getRatio()));
                imageInfo.setImageWidth((int) (bgImgBean.getWidth() / bgImgInfo.getRatio()));
                Utils.myLog("旋转 " + bgImgBean.getRotate() + " 移动 x " + bgImgBean.getX() + " y " + bgImgBean.getY());
                imageInfo.setX((int) (bgImgBean.getX() / bgImgInfo.getRatio()));
                imageInfo.setY((int) (bgImgBean.getY() / bgImgInfo.getRatio()));
                mPresenter.saveImageInfo(imageInfo);
                String imageUri = imageInfo.getImageUri();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBgSdv.setVisibility(View.VISIBLE);
                        if (mDrawCanvasStudent != null) {
                            if (mLayoutParams != null) {
                                mBgSdv.setLayoutParams(mLayoutParams);
                            }
                            ReviewFrescoBuilder frescoBuilder = new ReviewFrescoBuilder(mBgSdv, imageUri);
                            frescoBuilder.setControllerListener(new ReviewFrescoBuilder.MyListener() {
                                @Override
                                public void complete(ImageInfo loadedInfo) {
                                    mBgSdv.reset();
                                    int width = loadedInfo.getWidth();
                                    int height = loadedInfo.getHeight();
                                    mBgSdv.setViewInfo(width, height);
                                    if (mDrawCanvasStudent != null) {
                                        int canvasWidth = mDrawCanvasStudent.getViewWidth();
                                        int canvasHeight = mDrawCanvasStudent.getViewHeight();
                                        //画布高度等于屏幕高度时，使用服务器返回的画布尺寸
                                        if (canvasHeight == mCanvasHeight) {
                                            canvasWidth = newCanvasWidth;
                                            canvasHeight = newCanvasHeight;
                                        }
                                        // Fraction of the canvas the image covers; for example 800
                                        // over a 1600 canvas gives 0.5.
                                        float percentWidth = imageInfo.getImageWidth() * 1.0f / canvasWidth;
                                        float percentHeight = imageInfo.getImageHeight() * 1.0f / canvasHeight;
                                        Utils.myLog("fresco 下载图片成功 图片宽高 " + imageInfo.getImageWidth() + " " + imageInfo.getImageHeight() +
                                                " 屏幕宽高 " + mDrawCanvasStudent.getViewWidth() + " " + mDrawCanvasStudent.getViewHeight()
                                        );
                                        mBgSdv.setRealWidthAndHeight(imageInfo.getImageWidth(), imageInfo.getImageHeight());
                                        rotateOrScale(false, new RotateOrScale(imageInfo.getImageRotate(), percentWidth, percentHeight,
                                                imageInfo.getX(), imageInfo.getY()
                                        ));
                                    }
                                }

                                @Override
                                public void retry() {
                                    showToast(getResources().getString(R.string.retry_load_img));
                                }

                                @Override
                                public void failed(String message) {
                                    showToast(message);
                                }
                            }).build();
                        }
                    }
                });
            }
        }
    }

    /**
     * Reads the single stored user, and if the proxy flag for its token is true, the URL is
     * rewritten through FrescoBuilder.getChangeIpUrl.
     */
    private String selectImageUrl(String src) {
        Select select = new Select();
        UserInfo userInfo = select.from(UserInfo.class).querySingle();
        if (userInfo != null && SPUtils.getBoolean(SpKeyConstant.getCoursepProxyKey(userInfo.token), false)) {
            src = FrescoBuilder.getChangeIpUrl(src);
        }
        return src;
    }

    @Override
    public void showMyToast(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }

    /**
     * Posts to the UI thread; isResize is true for remote resize or rotate actions and false when
     * placing a freshly loaded image.
     */
    @Override
    public void rotateOrScale(boolean isResize, RotateOrScale scaleInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBgSdv.setImgInfo(isResize, scaleInfo);
            }
        });
    }

    /**
     * Types other than clean, undo and redo are ignored.
     */
    @Override
    public void onRemoteSpecialDraw(String type, String userType) {
        //清空画布
        if (type.equals("clean.canvas")) {
            getDrawView(userType).clean(true);
        } else if (type.equals("undo.canvas")) {
            getDrawView(userType).undo(true);
        } else if (type.equals("redo.canvas")) {
            getDrawView(userType).redo(true);
        }
    }

    @Override
    public void setCanvasPageUID(String pageUID) {
        //画布记录
        mDrawCanvasStudent.setCurrentPageUid(pageUID);
    }

    /**
     * On the first call, both canvases and the pointer layer are resized on the UI thread to the
     * server's canvas size and centered. The event is posted only after newCanvasWidth and
     * newCanvasHeight are set, which its handler reads. Later calls post at once.
     */
    @Override
    public void serverResponse(ModelPageChange modelPageChange) {
        if (mLayoutParams == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    newCanvasWidth = modelPageChange.getCanvasWidth();
                    newCanvasHeight = modelPageChange.getCanvasHeight();
                    mLayoutParams = new RelativeLayout.LayoutParams(newCanvasWidth, newCanvasHeight);
                    mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    Utils.myLog("应设置宽高为 w：" + newCanvasWidth + " h: " + newCanvasHeight);
                    mDrawCanvasStudent.setLayoutParams(mLayoutParams);
                    mDrawCanvasTeacher.setLayoutParams(mLayoutParams);
                    mRlMousePoint.setLayoutParams(mLayoutParams);
                    EventBus.getDefault().post(new ServerResponseEvent(modelPageChange));
                }
            });

        } else {
            EventBus.getDefault().post(new ServerResponseEvent(modelPageChange));
        }
    }

    /**
     * Runs on a background thread, which is why setBgImage and rotateOrScale post their view work
     * to the UI thread. Real size is set first, then the page UID, background and history.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void handleEvent(ServerResponseEvent serverResponseEvent) {
        mIsServerResponse = true;
        mDrawCanvasStudent.setRealSize(newCanvasWidth, newCanvasHeight);
        mDrawCanvasTeacher.setRealSize(newCanvasWidth, newCanvasHeight);
        ModelPageChange modelPageChange = serverResponseEvent.getModelPageChange();
        //设置画布uid
        setCanvasPageUID(modelPageChange.getPageUID());
        //设置背景
        BgImgInfo bgImgInfo = modelPageChange.getBgImgInfo();
        setBgImage(bgImgInfo);
        //设置服务器历史记录
        setCanvasHistory(bgImgInfo.getRatio(), modelPageChange.getTeacherHistory(), modelPageChange.getStudengHistory(), true);
    }

    /**
     * Each action is routed to the sender's canvas and hides the pointer marker; the style is set
     * only on a press. Type names are compared ignoring case.
     */
    @Override
    public void mouseAction(String eventType, StyleBean style, String userType, boolean isServerResponse,
                            float remoteX, float remoteY, String exdata) {
        //down
        if (eventType.equalsIgnoreCase("mousedown.canvas")) {
            getDrawView(userType).setStyle(style);
            getDrawView(userType).setCanvasDown(remoteX, remoteY);
            mPointView.setVisibility(View.GONE);
        }
        //move
        if (eventType.equalsIgnoreCase("mousemove.draw")) {
            getDrawView(userType).setCanvasMove(remoteX, remoteY);
            mPointView.setVisibility(View.GONE);
        }
        //up
        if (eventType.equalsIgnoreCase("mouseup.canvas")) {
            getDrawView(userType).setCanvasUp(remoteX, remoteY, exdata);
            mPointView.setVisibility(View.GONE);
        }
    }

    /**
     * Type 4 shows the message, type 6 shows it and closes the screen, and type 11 shows dialog
     * type 2 at most once per activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(TencentEnterRoom room) {
        switch (room.type) {
            case 4:
                showToast(room.msg);
                break;
            case 6:
                showToast(room.msg);
                finish();
                break;
            case 11:
                if (!mShowNoPermission) {
                    showMyDialog(2);
                    mShowNoPermission = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Releases the presenter and both canvases, then stops receiving EventBus events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.myLog("------- start quit onDestroy ----");
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        getDrawView("teacher").destroyCanvas();
        getDrawView("student").destroyCanvas();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void uselesToken() {

    }

    /**
     * Any user type other than "student" maps to the teacher canvas.
     */
    private ReviewDrawCavans getDrawView(String userType) {
        if (userType.equals("student")) {
            return mDrawCanvasStudent;
        }
        return mDrawCanvasTeacher;
    }

    /**
     * Shrinks the background view to 1x1 and clears its image on the UI thread.
     */
    private void removeBgSdv() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBgSdv.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
                mBgSdv.setImageURI("");
            }
        });
    }

    private void addAllHistory(List<HistoryBean> history, String type, boolean isServerResponse) {
        getDrawView(type).addAllHistory(history, isServerResponse);
    }

    /**
     * Forces the reported orientation to landscape before passing it on and requests landscape
     * again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Utils.myLog("onConfigurationChanged " + newConfig.orientation);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected boolean initStatusbar() {
        return false;
    }
}
