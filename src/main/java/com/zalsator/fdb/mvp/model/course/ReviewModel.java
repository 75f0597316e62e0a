/*
 * Replays a recorded lesson by emitting timestamped whiteboard records from a data file in time
 * order while ijkMediaPlayer plays the audio track, rebuilding slide, page, stroke and background
 * state as the records go by. A daemon Timer posts ReviewModelEvent(3) on each tick; handleEvent
 * then advances the data clock mStartTime and passes each due record through
 * getEventDataFromRawData and emitEvent, which update mSlides, the page histories and mImageInfo
 * and post ReviewDrawEvents for the view. A seek posts ReviewModelEvent(0), which replays records
 * up to the target while slideinfoall and page changes only collect state. manualServerResponse
 * then pushes the resulting page state and waits for ReviewModelEvent(2) to resume. Progress,
 * loading and finish go out as ReviewEvents; init must run before play, and saveCanvasInfo before
 * any slideinfoall or conv.response record is replayed.
 */
package com.zalsator.fdb.mvp.model.course;

import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.BaseApplication;
import com.zalsator.fdb.R;
import com.zalsator.fdb.event.course.AccelelrateEvent;
import com.zalsator.fdb.event.course.ChangeAudioEvent;
import com.zalsator.fdb.event.course.ReviewDrawEvent;
import com.zalsator.fdb.event.course.ReviewEvent;
import com.zalsator.fdb.event.course.ReviewModelEvent;
import com.zalsator.fdb.model.audio.ijkMediaPlayer;
import com.zalsator.fdb.model.bean.whiteboard.MMoveBean;
import com.zalsator.fdb.model.whiteboard.DataCallBack;
import com.zalsator.fdb.request.socket.bean.ClassStateBean;
import com.zalsator.fdb.request.socket.bean.HistoryBean;
import com.zalsator.fdb.request.socket.bean.ImageInfo;
import com.zalsator.fdb.request.socket.bean.InterAction;
import com.zalsator.fdb.request.socket.bean.JoinRoomRet;
import com.zalsator.fdb.request.socket.bean.LoadPic;
import com.zalsator.fdb.request.socket.bean.MouseAction;
import com.zalsator.fdb.request.socket.bean.PageChange;
import com.zalsator.fdb.request.socket.bean.PageNew;
import com.zalsator.fdb.request.socket.bean.PicBean;
import com.zalsator.fdb.request.socket.bean.PickleBean;
import com.zalsator.fdb.request.socket.bean.RoomInfo;
import com.zalsator.fdb.request.socket.bean.SlideChange;
import com.zalsator.fdb.request.socket.bean.SlideRemove;
import com.zalsator.fdb.request.socket.bean.SlidesBean;
import com.zalsator.fdb.request.socket.bean.StyleBean;
import com.zalsator.fdb.request.socket.callbackbean.BgImgInfo;
import com.zalsator.fdb.request.socket.callbackbean.ModelPageChange;
import com.zalsator.fdb.request.socket.callbackbean.RotateOrScale;
import com.zalsator.fdb.sql.CourseCacheInfo;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.DBUtils;
import com.zalsator.fdb.utils.DevelopUtils;
import com.zalsator.fdb.utils.Utils;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewModel implements ReviewModelImp{

    /**
     * Created in init on the looper of the calling thread; it runs the seekbar refresh loop, and
     * every callback on it is removed on finish and on destroy.
     */
    private Handler mHandler;
    /**
     * Index into mRawDataList of the next record to emit; destroy parks it at Integer.MAX_VALUE,
     * which manualServerResponse checks.
     */
    private int mDataIndex;
    private String mDataPath;
    private long mDuration;
    private long mLastDataTime;
    private String mAacPath;
    /**
     * Current room, slide and page as set by roominfo and page.change records; pageChange compares
     * incoming records against it.
     */
    private RoomInfo mRoomInfo;
    private InterAction mInterAction;
    /**
     * Last known background image in local units: URI and rotation come from getBgImgInfo, size
     * and position from rotateOrScale.
     */
    private ImageInfo mImageInfo;
    private UserInfo mUserInfo;
    private String mUserUid;

    private ijkMediaPlayer mIjkMediaPlayer;
    /**
     * While true, timer ticks post nothing and only reset mLastTime or cancel the timer.
     */
    private boolean mIsPause;
    /**
     * Set after serverResponse or manualServerResponse posts page state and cleared by command 2;
     * while it is set, the seek walks in handleEvent do not advance mDataIndex.
     */
    private boolean mIsPauseWhenServerResponse;
    /**
     * Set by onPause; the next paused tick cancels the timer and clears this flag.
     */
    private boolean mNeedDestroyTimer;
    /**
     * Whether audio should resume when the current seek finishes loading; while a seek is loading,
     * play and pause change only this flag.
     */
    private boolean mIsPlayingWhenSeeking;
    /**
     * True from seekTo until command 2 runs with no seek walk pending; it hides seekbar refreshes
     * and redirects play and pause.
     */
    private boolean mIsLoadingWhenSeeking;
    /**
     * Data clock in record time, in ms on the same scale as the record prefixes; a tick emits a
     * record once its time is below this value.
     */
    private long mStartTime;
    /**
     * Time of the first record; mStartTime minus this value is the playback position reported to
     * the seekbar.
     */
    private long mDataBeginOffset;
    /**
     * State from the last roominfo record; it holds the current slide and page that currentPage
     * resolves.
     */
    private JoinRoomRet mJoinRoomRet;

    /**
     * Wall time of the previous active tick, reset to 0 by a paused tick, and the accumulated
     * lateness that the next period absorbs.
     */
    private long mLastTime;
    private long mWasteTime;

    /**
     * Current timer period in ms; GetDataTimerTask retunes it so that ticks average 50 ms of wall
     * time.
     */
    private long mLoopTime = 50;
    private Timer mTimer;
    private GetDataTimerTask mGetDataTimerTask;

    /**
     * Remote-to-local scale factor set by serverResponse; remote coordinates and image sizes are
     * divided by it before they reach the view.
     */
    private float mRatio = 1;
    /**
     * One entry per line of the data file, in file order. The tick and seek loops stop at the
     * first record not yet due, so the file must be sorted by time.
     */
    private List<String> mRawDataList = new ArrayList<>();
    /**
     * Slides by UID. A slide is kept as raw JSON in mOriginalSlides with a null placeholder here
     * until getSlidesBean first parses it and moves it across; slides from slide.new go straight
     * into this map.
     */
    private Map<String, SlidesBean> mSlides = new HashMap<>();
    private Map<String, JSONObject> mOriginalSlides = new HashMap<>();
    /**
     * Local canvas size, copied from mCanvasInfo by serverResponse; the default of 1 makes
     * getImageStr return the URL unchanged while no size is known.
     */
    private int mCanvasWidth = 1, mCanvasHeight = 1;
    /**
     * Lets init resolve the file paths only once, so a later init keeps them.
     */
    private boolean mIsFirstPlay = true;

    /**
     * True from seekTo until the seek walk in handleEvent ends; while it is set, serverResponse
     * and pageChange update state but post nothing.
     */
    private boolean mIsGetDataWhenSeeking = false;
    private boolean mIsSlideInfoAll = false;
    /**
     * Set by onPause when audio was playing and consumed by onResume.
     */
    private boolean mIsPlaying;
    /**
     * Starts true so that the first playMedia takes its restart branch, which seeks to 0, resets
     * the canvas and starts the seekbar loop; it is set again once the last record has been
     * emitted.
     */
    private boolean mPlayFinish = true;
    private Runnable mBar;
    /**
     * Strokes in progress, one per user type; mousedown and mousemove records build them and
     * mouseup adds them to the page history.
     */
    private HistoryBean mTeacherCacheHistoryBean, mStudentCacheHistoryBean;
    /**
     * Scaled canvas size last computed by serverResponse and reused by manualServerResponse; 0
     * until serverResponse has run that far.
     */
    private int mModelPageChagneWidth, mModelPageChangeHeight;
    /**
     * [width, height] of the local canvas as passed to saveCanvasInfo.
     */
    private int[] mCanvasInfo;
    /**
     * Canvas size from the last slideinfoall or conv.response record.
     */
    private int mRemoteWidth, mRemoteHeight;
    private String mLessonToken;

    /**
     * Only stores the lesson token; init uses it to look up the cached files.
     */
    public ReviewModel(String lessonToken) {
        mLessonToken = lessonToken;
    }

    /**
     * Must run before the other calls: it registers for events, resolves the file paths, measures
     * both tracks and creates the player.
     */
    @Override
    public void init() {

        EventBus.getDefault().register(this);

        mRoomInfo = new RoomInfo();
        mInterAction = new InterAction();
        // new Handler() binds to the looper of the calling thread, so that thread must have one.
        mHandler = new Handler();

        if (mIsFirstPlay) {
            // The paths stay null when no cache row exists for the token; getAudioDuration then
            // returns 0 and the player gets no data source.
            CourseCacheInfo courseCacheInfo = DBUtils.getCourseCacheInfo(mLessonToken);
            if (courseCacheInfo != null) {
                // When DevelopUtils.getDownloadType() is true, fixed files on external storage are
                // used instead and the student path stays unset.
                if (DevelopUtils.getDownloadType()) {
                    mDataPath = Environment.getExternalStorageDirectory() + "/44.data";
                    mAacPath = Environment.getExternalStorageDirectory() + "/mix0717.aac";
                } else {
                    mDataPath = courseCacheInfo.mRealDataFilePath;
                    mAacPath = courseCacheInfo.mMediaFilePath;
                    mAacPathStu = courseCacheInfo.mStuMediaFilePath;
                }
            }
            mIsFirstPlay = false;
        }
        // Durations are measured before the player is created; changeAudio switches only when both
        // are positive.
        mTeacherDur = getAudioDuration(mAacPath);
        mStuDur = getAudioDuration(mAacPathStu);
        mIjkMediaPlayer = new ijkMediaPlayer();

        // The teacher track is preferred; the student track becomes the source only when the
        // teacher path is null or empty.
        if (!LibUtils.isNullOrEmpty(mAacPath)) {
            mIjkMediaPlayer.setDataSource(mAacPath);
        } else if (!LibUtils.isNullOrEmpty(mAacPathStu)) {
            mIjkMediaPlayer.setDataSource(mAacPathStu);
        }
        mRoomInfo = new RoomInfo();
        mInterAction = new InterAction();
        mImageInfo = new ImageInfo("", 0, 0, 0);
        // Reads the first UserInfo row through DBFlow; getUserInfo queries again if this found
        // none.
        mUserInfo = new Select().from(UserInfo.class).querySingle();
    }

    /**
     * Starts a self-reposting runnable that reports mStartTime minus mDataBeginOffset every second
     * and skips the report while a seek is loading. It runs until the mHandler callbacks are
     * removed on finish or destroy, so each call adds one more loop; playMedia and seekTo call it
     * only when leaving the finished state.
     */
    private void updateSeekbarProgress() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mIsLoadingWhenSeeking) {
                    ReviewEvent event = new ReviewEvent(ReviewEvent.REFRESH_PROGRESS);
                    event.setCurrentProgress((int) (mStartTime - mDataBeginOffset));
                    EventBus.getDefault().post(event);
                }
                mHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    /**
     * Levels 1, 2 and 3 map to 50, 100 and 150 ms of data time per tick, and the player gets the
     * level itself as its speed, so drawing and audio run at the same speed. Other values leave
     * mAccelelrate unchanged but still reach setSpeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAccelelrate(AccelelrateEvent event) {
        if (event.getValue() == 1) {
            mAccelelrate = 50;
        }
        if (event.getValue() == 2) {
            mAccelelrate = 100;
        }
        if (event.getValue() == 3) {
            mAccelelrate = 150;
        }
        mIjkMediaPlayer.setSpeed(event.getValue());
    }

    /**
     * Returns the track length in ms as reported by MediaMetadataRetriever. It returns 0 for a
     * null or empty path, for a missing or empty file (File.length is 0 for both), when no
     * duration is reported, or on any exception, which is logged.
     */
    private long getAudioDuration(String filePath) {
        long Duration = 0;
        try {
            if (LibUtils.isNullOrEmpty(filePath)) {
                return Duration;
            }
            File file = new File(filePath);
            if (file.length() <= 0)
                return Duration;

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            String duration;
            try {
                mmr.setDataSource(filePath);
                duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } finally {
                // Released after a failed read too.
                mmr.release();
            }

            if (!TextUtils.isEmpty(duration)) {
                Duration = Long.parseLong(duration);
            }
        } catch (Exception e) {
            LibUtils.myLog("getAudioDuration " + e);
        }

        return Duration;
    }


    /**
     * Whether the player holds the student track; changeAudio flips it.
     */
    private boolean mIsPlayStuAudio;
    /**
     * Track lengths in ms from getAudioDuration, 0 when a track is missing or unreadable.
     */
    private long mTeacherDur;
    private long mStuDur;
    private String mAacPathStu;
    /**
     * Data ms added to mStartTime on each tick; 50 matches one 50 ms tick of real time.
     */
    private int mAccelelrate = 50;

    /**
     * Switches between the teacher and student tracks. Both paths must be set and both files must
     * exist with a positive duration, and the current position must lie within the target track.
     * The player is recreated rather than reused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAudio(ChangeAudioEvent event) {
        if (LibUtils.isNullOrEmpty(mAacPathStu) || LibUtils.isNullOrEmpty(mAacPath)
                || !new File(mAacPathStu).exists() || mStuDur <= 0 || !new File(mAacPath).exists() || mTeacherDur <= 0) {
            return;
        }
        // The position is captured before the old player is released and then reapplied to the new
        // one.
        final long currentPosition = mIjkMediaPlayer.getCurrentPosition();
        // Switching is refused when the position lies past the end of the target track, for
        // example 95 s into a 90 s student track.
        if (!mIsPlayStuAudio) {
            if (currentPosition > mStuDur) {
                return;
            }
        } else {
            if (currentPosition > mTeacherDur) {
                return;
            }
        }
        if (new File(mAacPathStu).exists() && mStuDur > 0 && new File(mAacPathStu).exists() && mTeacherDur > 0) {
            final Animation animation = AnimationUtils.loadAnimation(BaseApplication.getContext(),
                    R.anim.audio_iv_rotate);
            animation.setRepeatCount(1);
            if (event.getView() != null) {
                event.getView().startAnimation(animation);
            }
        }
        // The old player is stopped and released before the field is replaced, because this field
        // holds its only reference here.
        mIjkMediaPlayer.stop();
        mIjkMediaPlayer.release();
        mIjkMediaPlayer = new ijkMediaPlayer();
        // Maps mAccelelrate back to the level getAccelelrate passed to setSpeed: 50, 100 and 150
        // become 1, 2 and 3.
        float speed = 1.0f;
        if (mAccelelrate == 100) {
            speed = 2.0f;
        }
        if (mAccelelrate == 150) {
            speed = 3.0f;
        }

        if (!mIsPlayStuAudio) {
            mIsPlayStuAudio = true;
            mIjkMediaPlayer.setDataSource(mAacPathStu);
        } else {
            mIsPlayStuAudio = false;
            mIjkMediaPlayer.setDataSource(mAacPath);
        }

        // The new player is started first, and the seek, speed and pause are applied 200 ms later
        // on the main thread.
        mIjkMediaPlayer.start();
        float finalSpeed = speed;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIjkMediaPlayer.seekTo(currentPosition);
                mIjkMediaPlayer.setSpeed(finalSpeed);
                // The player is paused only when event.isPause() is false; otherwise it keeps
                // playing from the restored position.
                if (!event.isPause()) {
                    mIjkMediaPlayer.pause();
                }
            }
        }, 200);
        Utils.myLog("changeAudio", "mSpeed-" + speed + "path-" + mIsPlayStuAudio + "mStuDur-" + mStuDur + "mTeacherDur-"
                + mTeacherDur);
    }

    /**
     * Runs in EventBus BACKGROUND mode and dispatches on the command: 0 replays records to a seek
     * target, 2 resumes after a page state push, and 3 is one timer tick. Other values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleEvent(ReviewModelEvent event) {

        int command = event.getType();
        switch (command) {
            case 0: // 拖动进度后按目标位置同步数据
                // Setting this keeps the timer from posting command 3 while the walk moves
                // mDataIndex.
                mIsPause = true;

                // Both sides are positions in ms from the first record. At 10000 with a target of
                // 40000 the forward branch runs, at 40000 with a target of 10000 the backward one,
                // and equal values skip straight to manualServerResponse.
                int timeBeforeSeek = (int) (mStartTime - mDataBeginOffset);
                int deltaTime = event.getEndPosition();
                    if (timeBeforeSeek < deltaTime) {
                        int totalTime = deltaTime;
                        int lastProgress = 0;
                        int mousedown = 0;
                        int mousemove = 0;
                        int mouseup = 0;
                        // Continues from the current index and emits every record due before the
                        // target; drawing events still reach the view, while slideinfoall and page
                        // changes only update state.
                        while (mDataIndex < mRawDataList.size()) {
                            String raw = mRawDataList.get(mDataIndex);
                            long time = getTimeFromData(raw);
                            if (time >= totalTime  + mDataBeginOffset) {
                                break;
                            } else {
                                // Percent of the target covered relative to the starting point;
                                // from 10000 towards 40000, a record at 25000 gives (25000 -
                                // 10000) / 40000 * 100 = 37.
                                int progress = (int) (((time - mDataBeginOffset) - timeBeforeSeek) * 1.0 / totalTime * 100);
                                if (progress != lastProgress) {
                                    ReviewEvent reviewEvent = new ReviewEvent(ReviewEvent.REFRESH_LOADING_PROGRESS);
                                    reviewEvent.setProgress(progress);
                                    EventBus.getDefault().post(reviewEvent);
                                    lastProgress = progress;
                                }
                                // The index advances only while this flag is clear. serverResponse
                                // does not set it during a seek, because it returns before that
                                // point while mIsGetDataWhenSeeking is true.
                                if (!mIsPauseWhenServerResponse) {
                                    String eventName = getEventDataFromRawData(raw);
                                    if (LibUtils.notNullNorEmpty(eventName)) {
                                        // Remembers the index of the latest stroke record of each
                                        // kind, to detect a stroke that the target cuts in two.
                                        switch (eventName) {
                                            case "mousedown.canvas":
                                                mousedown = mDataIndex;
                                                break;
                                            case "mousemove.draw":
                                                mousemove = mDataIndex;
                                                break;
                                            case "mouseup.canvas":
                                                mouseup = mDataIndex;
                                                break;
                                        }
                                    }
                                    mDataIndex++;
                                }
                            }
                        }
                        // The clock lands exactly on the target, so records at the target time are
                        // left for the next tick.
                        mStartTime = totalTime  + mDataBeginOffset;
                        // When the last emitted record belongs to an unfinished stroke, meaning
                        // its mousedown comes later than the last mouseup, the index moves back to
                        // that mousedown so the whole stroke replays. With a mouseup at 5, a
                        // mousedown at 10 and moves at 11 and 12, the walk ends at 13 and rewinds
                        // to 10, and those records are already due under the new clock.
                        if (((mousedown == mDataIndex - 1) || (mousemove == mDataIndex - 1)) && mousedown > mouseup) {
                            LibUtils.myLog("回退数据");
                            mDataIndex = mousedown;
                        }
                    } else if (timeBeforeSeek > deltaTime) {
                        // Going back replays every record from the first one. State is rebuilt
                        // only through replay; for example, a roominfo record among them clears
                        // mSlides through resetJoinRoom.
                        mDataIndex = 0;
                        mStartTime = mDataBeginOffset - 1;
                        int lastProgress = 0;
                        int mousedown = 0;
                        int mousemove = 0;
                        int mouseup = 0;
                        while (mDataIndex < mRawDataList.size()) {
                            String raw = mRawDataList.get(mDataIndex);
                            long time = getTimeFromData(raw);
                            // Unlike the forward walk, this walk includes records at exactly the
                            // target time.
                            if (time > deltaTime  + mDataBeginOffset) {
                                break;
                            } else {
                                // Equals (time - offset) / target * 100; a target of 20000 and a
                                // record at 5000 give 100 - 75 = 25.
                                int progress = 100 - (int) ((deltaTime - (time - mDataBeginOffset)) * 1.0 / deltaTime * 100);
                                if (progress != lastProgress) {
                                    ReviewEvent reviewEvent = new ReviewEvent(ReviewEvent.REFRESH_LOADING_PROGRESS);
                                    reviewEvent.setProgress(progress);
                                    EventBus.getDefault().post(reviewEvent);
                                    lastProgress = progress;
                                }
                                if (!mIsPauseWhenServerResponse) {
                                    String eventName = getEventDataFromRawData(raw);
                                    if (LibUtils.notNullNorEmpty(eventName)) {
                                        switch (eventName) {
                                            case "mousedown.canvas":
                                                mousedown = mDataIndex;
                                                break;
                                            case "mousemove.draw":
                                                mousemove = mDataIndex;
                                                break;
                                            case "mouseup.canvas":
                                                mouseup = mDataIndex;
                                                break;
                                        }
                                    }
                                    mDataIndex++;
                                }
                            }
                        }
                        mStartTime = deltaTime  + mDataBeginOffset + 1;
                        if (((mousedown == mDataIndex - 1) || (mousemove == mDataIndex - 1)) && mousedown > mouseup) {
                            LibUtils.myLog("回退数据");
                            mDataIndex = mousedown;
                        }
                    }
                // With the walk over, page state can be posted again. manualServerResponse pushes
                // the state the replay built and sets mIsPauseWhenServerResponse until command 2
                // arrives.
                mIsGetDataWhenSeeking = false;
                LibUtils.myLog("mIsGetDataWhenSeeking " + mIsGetDataWhenSeeking);
                manualServerResponse();
                break;
            case 2: // 恢复发送事件
                if (mPlayFinish) {
                    return;
                }
                // Clearing this lets later seek walks advance the index again.
                mIsPauseWhenServerResponse = false;
                LibUtils.myLog("updateSeekbarProgress RESUME_TO_EMIT_EVENT " + (mStartTime - mDataBeginOffset) + " mIsGetDataWhenSeeking " + mIsGetDataWhenSeeking);
                // If another seek started in the meantime, its walk is still pending, so loading
                // stays shown and audio stays paused until that seek's resume.
                if (!mIsGetDataWhenSeeking) {
                    mIsLoadingWhenSeeking = false;
                    // Audio and ticks restart only if audio was playing when the seek began or
                    // play was pressed during loading.
                    if (mIsPlayingWhenSeeking) {
                        mIsPause = false;
                        playMedia();
                    }
                    EventBus.getDefault().post(new ReviewEvent(ReviewEvent.HIDE_LOADING));
                }
                break;
            // With the 50 ms tick, mAccelelrate values of 50, 100 and 150 advance data time at 1x,
            // 2x and 3x.
            case 3: // 定时读取到当前时间为止的数据

                // The clock advances before records are emitted, so a record is due once its time
                // is below the new value; a clock of 1000 becomes 1050 and records from 1000 to
                // 1049 are emitted.
                mStartTime = mStartTime + mAccelelrate;

                if (mRawDataList == null) {
                    LibUtils.myLog("数据为空");
                    return;
                }
                while (mDataIndex < mRawDataList.size()) {
                    String raw = mRawDataList.get(mDataIndex);
                    if (getTimeFromData(raw) < mStartTime) {
                        getEventDataFromRawData(raw);
                        mDataIndex++;
                    } else {
                        break;
                    }
                }
                // Playback finishes on the first tick after the last record; mPlayFinish keeps
                // this block from running twice.
                if (mDataIndex >= mRawDataList.size() && !mPlayFinish) {
                    LibUtils.myLog("播放完 ---");
                    if (mIjkMediaPlayer != null && mIjkMediaPlayer.isPlaying()) {
                        pauseMedia();
                    }
                    // Removing every mHandler callback stops the seekbar loop, and the final
                    // progress is then posted as the full mDuration.
                    mHandler.removeCallbacksAndMessages(null);
                    mPlayFinish = true;
                    ReviewEvent afterCompletion = new ReviewEvent(ReviewEvent.REFRESH_PROGRESS);
                    afterCompletion.setCurrentProgress((int) mDuration);
                    EventBus.getDefault().post(afterCompletion);
                    EventBus.getDefault().post(new ReviewEvent(ReviewEvent.FINISH));
                }
                break;
        }
    }

    /**
     * Releases the player, stops the seekbar loop and the timer, and unregisters from EventBus.
     * mDataIndex is parked at Integer.MAX_VALUE, so a tick still in flight emits no record and
     * manualServerResponse returns at once.
     */
    @Override
    public void destroy() {
        if (mIjkMediaPlayer != null) {
            if (mIjkMediaPlayer.isPlaying()) {
                mIjkMediaPlayer.stop();
            }
            mIjkMediaPlayer.release();
        }
        mHandler.removeCallbacksAndMessages(null);
        cancelTimer();
        mDataIndex = Integer.MAX_VALUE;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancels the Timer and its task and nulls both so that startTimer can create new ones; when
     * no timer exists it does nothing.
     */
    private synchronized void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mGetDataTimerTask.cancel();

            mTimer = null;
            mGetDataTimerTask = null;
        }
    }


    /**
     * position is in ms from the first record, and the same value drives both the audio seek and
     * the data seek. A finished playback is reopened when the target lies before or at the end
     * (case 2 ignores a finished one, so its loading would never end). Audio is paused during the
     * seek and resumed by case 2 if it was playing. Nothing happens without a player.
     */
    @Override
    public void seekTo(int position) {
        if (mPlayFinish && position <= mDuration) {
            mPlayFinish = false;
            updateSeekbarProgress();
        }
        if (mIjkMediaPlayer != null) {
            // The audio is sought only when the target lies within the track; the data is sought
            // even when the track is shorter.
            if (position < mIjkMediaPlayer.getDuration()) {
                mIjkMediaPlayer.seekTo(position);
            }
            if (mIjkMediaPlayer.isPlaying()) {
                mIsPlayingWhenSeeking = true;
                pauseMedia();
            } else if (!mIsLoadingWhenSeeking) {
                // A seek still loading keeps the play intent that it or play/pause recorded.
                mIsPlayingWhenSeeking = false;
            }
            // The flags are set before command 0 is posted, so the walk it starts sees them.
            EventBus.getDefault().post(new ReviewEvent(ReviewEvent.SHOW_LOADING));
            mIsGetDataWhenSeeking = true;
            mIsLoadingWhenSeeking = true;
            LibUtils.myLog("updateSeekbarProgress seekto " + (mStartTime - mDataBeginOffset) + " progress " + position);
            LibUtils.myLog("mIsGetDataWhenSeeking " + mIsGetDataWhenSeeking);

            ReviewModelEvent modelEvent = new ReviewModelEvent(0);
            modelEvent.setEndPosition(position);
            EventBus.getDefault().post(modelEvent);
        }
    }

    /**
     * While a seek is loading, this only records that audio should start when loading completes.
     * Otherwise it loads the data on the first call, starts the audio, and starts the timer if
     * none is running.
     */
    @Override
    public void play() {
        if (mIsLoadingWhenSeeking) {
            mIsPlayingWhenSeeking = true;
        } else {
            readDataFromFile();
            playMedia();
            startTimer();
        }
    }
    /**
     * Loads the file only while mStartTime is 0, which holds before the first successful load. An
     * empty file posts no PLAY event and leaves mDuration at 0.
     */
    private void readDataFromFile() {
        if (mStartTime == 0) {
            mRawDataList.clear();
            try {
                FileInputStream fis;
                InputStreamReader read;
                BufferedReader br;
                fis = new FileInputStream(new File(mDataPath));
                if (fis != null) {
                    read = new InputStreamReader(fis);
                    br = new BufferedReader(read);
                    String line;
                    while ((line = br.readLine()) != null) {
                        mRawDataList.add(line);
                    }
                    // Closing the reader also closes the underlying FileInputStream.
                    read.close();
                    if (mRawDataList.size() > 0) {
                        // The first record is emitted at once and sets both mDataBeginOffset and
                        // the clock. The duration is the last time minus the first; 1000 and
                        // 3601000 give 3600000 ms.
                        String firstRaw = mRawDataList.get(0);
                        LibUtils.myLog("第一条 " + firstRaw);
                        mDataBeginOffset = getTimeFromData(firstRaw);
                        mStartTime = getTimeFromData(firstRaw);
                        getEventDataFromRawData(firstRaw);
                        String lastRaw = mRawDataList.get(mRawDataList.size() - 1);
                        LibUtils.myLog("最后一条 " + lastRaw);
                        mLastDataTime = getTimeFromData(lastRaw);
                        mDuration = mLastDataTime - mStartTime;
                        ReviewEvent event = new ReviewEvent(ReviewEvent.PLAY);
                        event.setDuration(mDuration);
                        EventBus.getDefault().post(event);
                    }
                }
            } catch (FileNotFoundException e) {
                LibUtils.myLog("FileNotFoundException");
                e.printStackTrace();
            } catch (IOException e) {
                LibUtils.myLog("IOException");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pause() {
        if (mIsLoadingWhenSeeking) {
            mIsPlayingWhenSeeking = false;
        } else {
            pauseMedia();
            mIsPause = true;
        }
    }


    /**
     * 利用ijkMediaPlayer播放本地音频
     */
    public void playMedia() {
        if (mIjkMediaPlayer != null) {
            // After a finish, playback restarts from the top: the audio goes to 0, the canvas is
            // reset, the clock sits just before the first record so the first tick emits it, the
            // index returns to 0, and the seekbar loop restarts.
            if (mPlayFinish) {
                mPlayFinish = false;
                mIjkMediaPlayer.seekTo(0L);
                EventBus.getDefault().post(new ReviewDrawEvent("reset.canvas"));
                mStartTime = mDataBeginOffset - 1;
                mDataIndex = 0;
                updateSeekbarProgress();
            }
            mIjkMediaPlayer.start();
        }
    }

    /**
     * Reads the number before the first colon, so a line starting with 1500: gives 1500. A line
     * with no colon gives -1, which is below the clock whenever record times are positive; a
     * non-numeric prefix throws NumberFormatException to the caller.
     */
    private long getTimeFromData(String raw) {
        if (raw.contains(":")) {
            return Long.parseLong(raw.substring(0, raw.indexOf(":")));
        } else {
            return -1;
        }
    }

    /**
     * Takes the event name from the first pair of double quotes and the payload from two
     * characters after the closing quote up to, but not including, the last character, then emits
     * it. For 1500:["m.move",{"x":1}] the name is m.move and the payload is {"x":1}. Exceptions
     * are logged and the name is still returned; a line with no quote or only one quote gives
     * null.
     */
    private String getEventDataFromRawData(String raw) {
        if (raw.contains("\"")) {
            String eventName = null;
            try {
                int index = raw.indexOf("\"");
                int index1 = raw.indexOf("\"", index + 1);
                if (index1 == -1) {
                    return null;
                }
                eventName = raw.substring(index + 1, index1);
                String eventData = raw.substring(index1 + 2, raw.length() - 1);
                emitEvent(eventName, eventData);
            } catch (Exception e) {
                LibUtils.myLog("Exception " + e.toString());
            }
            return eventName;
        } else {
            return null;
        }
    }

    /**
     * 按事件名分发回放数据
     * @param eventName 事件名
     * @param eventData 事件携带的数据
     */
    private void emitEvent(String eventName, String eventData) {
        ReviewDrawEvent event = new ReviewDrawEvent(eventName);
        // Names not listed here post nothing; only the cases that fill the ReviewDrawEvent built
        // above post it.
        switch (eventName) {
            case "roominfo":
                joinRoomRet(eventData);
                break;
            case "slideinfoall":
                mIsSlideInfoAll = true;
                // serverResponse reads mCanvasInfo[0] and mCanvasInfo[1], so saveCanvasInfo must
                // have run first.
                serverResponse(eventData, mCanvasInfo);
                break;
            case "clean.canvas":
            case "undo.canvas":
            case "redo.canvas":
                // Clean, undo and redo become marker entries in the history of the user type that
                // sent them, before the view receives them.
                PageNew pageNew = Utils.parseJSON(eventData, PageNew.class);
                AddSpecialDrawToHistory(eventName, pageNew.getUserType());
                event.setData(pageNew);
                EventBus.getDefault().post(event);
                break;
            case "mousedown.canvas":
            case "mousemove.draw":
            case "mouseup.canvas":
                // Mouse coordinates go to the view and into the history without being divided by
                // mRatio, unlike m.move below.
                MouseAction mouseAction = Utils.parseJSON(eventData, MouseAction.class);
                event.setData(mouseAction);
                saveDrawData(eventName, mouseAction, mouseAction.getUserType());
                EventBus.getDefault().post(event);
                break;
            case "slide.new":
                slideNew(eventData);
                break;
            case "slide.change":
                slideChange(eventData);
                break;
            case "slide.remove":
                slideRemove(eventData);
                break;
            case "page.new":
                pageNew(eventData);
                break;
            case "page.change":
                pageChange(eventData);
                break;
            case "page.remove":
                pageRemove(eventData);
                break;
            case "resize.background":
                socketRotateOrScale(false, eventData);
                break;
            case "rotate.background":
                socketRotateOrScale(true, eventData);
                break;
            case "load.pic":
                loadPic(eventData);
                break;
            case "remove.background":
                removePic(eventData);
                break;
            case "conv.response":
                serverResponse(eventData, mCanvasInfo);
                break;
            case "m.move":
                MMoveBean mMoveBean1 = Utils.parseJSON(eventData, MMoveBean.class);
                // Divided by mRatio into local canvas units; x 600 at a ratio of 2.0 becomes 300.
                mMoveBean1.setX((int) (mMoveBean1.getX() / mRatio));
                mMoveBean1.setY((int) (mMoveBean1.getY() / mRatio));
                event.setData(mMoveBean1);
                EventBus.getDefault().post(event);
                break;
        }
    }

    /**
     * Swaps the argument order for rotateOrScale; true selects the rotate branch.
     */
    private void socketRotateOrScale(boolean rotate, String data) {
        rotateOrScale(data, rotate);
    }

    /**
     * 开启计时器
     */
    private synchronized void startTimer() {
        mIsPause = false;
        // A running timer is reused, so a repeated play only clears mIsPause; a new timer fires
        // its first tick immediately.
        if (mTimer == null) {
            mTimer = new Timer(true);
            mGetDataTimerTask = new GetDataTimerTask();
            mTimer.schedule(mGetDataTimerTask, 0, mLoopTime);
        }
    }

    public void pauseMedia() {
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.pause();
        }
    }

    /**
     * Restarts playback through play only if onPause found audio playing; play recreates the timer
     * if a paused tick cancelled it.
     */
    @Override
    public void onResume() {
        if (mIsPlaying) {
            mIsPlaying = false;
            play();
        }
    }

    /**
     * Remembers that playback was running so the next onResume restarts it. The timer stops itself
     * on its next tick through mNeedDestroyTimer.
     */
    @Override
    public void onPause() {
        if (mIjkMediaPlayer != null) {
            if (mIjkMediaPlayer.isPlaying()) {
                mIsPlaying = true;
                LibUtils.myLog("onPause isPlaying true");
                pauseMedia();
                mIsPause = true;
            }
        }
        mNeedDestroyTimer = true;
    }

    /**
     * Both this method and getCurrentPosition report the player's values in ms, or -1 before init
     * has created a player.
     */
    @Override
    public long getDuration() {
        if (mIjkMediaPlayer != null) {
            return mIjkMediaPlayer.getDuration();
        }
        return -1;
    }

    @Override
    public long getCurrentPosition() {
        if (mIjkMediaPlayer != null) {
            return mIjkMediaPlayer.getCurrentPosition();
        }
        return -1;
    }

    /**
     * Handles a roominfo record. It drops every known slide, parses the room state into
     * mJoinRoomRet, copies the room, current page and current slide into mRoomInfo and the class
     * state into mInterAction. Slides return only through later slideinfoall, conv.response or
     * slide.new records.
     */
    @Override
    public void joinRoomRet(String data) {
        resetJoinRoom();
        mJoinRoomRet = Utils.parseJSON(data, JoinRoomRet.class);
        String room = mJoinRoomRet.getTarget().getRoom();
        mRoomInfo.setRoomId(room);
        String current_page = mJoinRoomRet.getPages().getCurrent_page();
        mRoomInfo.setCurrentPage(current_page);
        String current_slide = mJoinRoomRet.getSlides().getCurrent_slide();
        mRoomInfo.setCurrentSlide(current_slide);
        ClassStateBean class_state = mJoinRoomRet.getClass_state();
        mInterAction.setClassStateBean(class_state);
        logHistory("joinRoomRet");
    }

    /**
     * Logs the history sizes of the current page; with no current page, currentTeacher and
     * currentStudent work on a fresh page.
     */
    private void logHistory(String from) {
        SlidesBean.PagesBean page = currentPage();
        PickleBean teacher = currentTeacher(page);
        LibUtils.myLog(from + " historySize teacher " + teacher.getRealHistory().size());
        PickleBean student = currentStudent(page);
        LibUtils.myLog(from + " historySize Student " + student.getRealHistory().size());
    }

    private void resetJoinRoom() {
        mSlides.clear();
        mOriginalSlides.clear();
        logHistory("resetJoinRoom");
    }

    private void removeAutoHideControlView() {
        mHandler.removeCallbacks(mBar);
    }

    private void startAutoHideControlView() {
        mHandler.removeCallbacks(mBar);
    }

    @Override
    public JoinRoomRet getJoinRoomRet() {
        return mJoinRoomRet;
    }

    /**
     * Keeps the array reference itself, so later changes the caller makes to it are seen by
     * serverResponse.
     */
    @Override
    public void saveCanvasInfo(int[] canvasInfo) {
        mCanvasInfo = canvasInfo;
    }

    /**
     * Handles slideinfoall and conv.response. It registers every slide in the response for lazy
     * parsing and takes the remote canvas size to derive mRatio. Unless a seek walk is running, it
     * then posts the current page's background and both histories as slideinfoall and sets
     * mIsPauseWhenServerResponse.
     */
    @Override
    public void serverResponse(String data, int[] mCanvasInfo) {
        try {
            JSONObject response = new JSONObject(data).getJSONObject("response");
            JSONArray slides = response.getJSONArray("slides");

            for (int i = 0; i < slides.length(); i++) {
                JSONObject slide = (JSONObject) slides.get(i);
                String slideUID = slide.getString("slideUID");
                // A null placeholder replaces any parsed bean for the same UID, so the raw JSON
                // from this response is what getSlidesBean parses next.
                mOriginalSlides.put(slideUID, slide);
                mSlides.put(slideUID, null);
            }
            mRemoteHeight = response.getInt("canvasHeight");
            mRemoteWidth = response.getInt("canvasWidth");

            mCanvasWidth = mCanvasInfo[0];
            mCanvasHeight = mCanvasInfo[1];
            // The larger ratio makes the remote canvas fit inside the local one; a remote 1600x900
            // on a local 800x600 gives max(2.0, 1.5) = 2.0 and a scaled canvas of 800x450 below.
            mRatio = Math.max(1.0f * mRemoteWidth / mCanvasWidth, 1.0f * mRemoteHeight / mCanvasHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // During a seek walk, state is only collected; manualServerResponse posts it when the walk
        // ends.
        if (mIsGetDataWhenSeeking) {
            return;
        }

        BgImgInfo bgImgInfo = getBgImgInfo();
        if (mIsGetDataWhenSeeking && !mIsSlideInfoAll) {
                mIsSlideInfoAll = false;
                return;
        }
        int modelPageChagneWidth = (int) (mRemoteWidth * 1.0 / mRatio);
        int modelPageChangeHeight = (int) (mRemoteHeight * 1.0 / mRatio);
        mModelPageChagneWidth = modelPageChagneWidth;
        mModelPageChangeHeight = modelPageChangeHeight;

        SlidesBean.PagesBean page = currentPage();
        PickleBean teacher = currentTeacher(page);
        List<HistoryBean> realHistory = teacher.getRealHistory();
        PickleBean student = currentStudent(page);
        List<HistoryBean> studentHistory = student.getRealHistory();
        String currentPage = mRoomInfo.getCurrentPage();
        ModelPageChange modelPageChange = new ModelPageChange(bgImgInfo, currentPage, realHistory, studentHistory);
        modelPageChange.setCanvasWidth(modelPageChagneWidth);
        modelPageChange.setCanvasHeight(modelPageChangeHeight);

        logHistory("serverResponse");
        mIsPauseWhenServerResponse = true;
        ReviewDrawEvent event = new ReviewDrawEvent("slideinfoall");
        event.setData(modelPageChange);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts the current page state as manual.response after a seek, using the canvas size from the
     * last serverResponse, and sets mIsPauseWhenServerResponse so that only command 2 clears it.
     * It does nothing after destroy.
     */
    private void manualServerResponse() {
        if (mDataIndex == Integer.MAX_VALUE) {
            return;
        }
        LibUtils.myLog("手动同步笔画 ---------");
        SlidesBean.PagesBean page = currentPage();
        PickleBean teacher = currentTeacher(page);
        List<HistoryBean> realHistory = teacher.getRealHistory();
        PickleBean student = currentStudent(page);
        List<HistoryBean> studentHistory = student.getRealHistory();
        String currentPage = mRoomInfo.getCurrentPage();
        BgImgInfo bgImgInfo = getBgImgInfo();
        if (bgImgInfo == null) {
            LibUtils.myLog("url info == null");
        } else {
            ImageInfo imageInfo = bgImgInfo.getImageInfo();
            if (imageInfo == null) {
                LibUtils.myLog("url imageInfo == null");
            } else {
                LibUtils.myLog("url imageInfo " + imageInfo.getImageUri());
            }
        }
        ModelPageChange modelPageChange = new ModelPageChange(bgImgInfo, currentPage, realHistory, studentHistory);
        modelPageChange.setCanvasWidth(mModelPageChagneWidth);
        modelPageChange.setCanvasHeight(mModelPageChangeHeight);

        mIsPauseWhenServerResponse = true;
        ReviewDrawEvent event = new ReviewDrawEvent("manual.response");
        event.setData(modelPageChange);
        EventBus.getDefault().post(event);
    }

    @Override
    public void setImageInfo(ImageInfo imageInfo) {
        mImageInfo = imageInfo;
    }

    /**
     * Stores a measured [width, height] on the current page's background and hands the recomputed
     * BgImgInfo to the callback; the callback is not called when the current page has no
     * background.
     */
    @Override
    public void saveBgImgBeanInfo(int[] bgImgWHSize, DataCallBack<BgImgInfo> callBack) {
        SlidesBean.PagesBean.BgImgBean bgImgBean = currentBgImg();
        if (bgImgBean == null) {
            return;
        }
        bgImgBean.setWidth(bgImgWHSize[0]);
        bgImgBean.setHeight(bgImgWHSize[1]);
        callBack.onSuccess(getBgImgInfo());
    }

    /**
     * Clears the shown image URI first, then the source of the addressed page's background, which
     * need not be the current page; the view is told only when that page exists.
     */
    @Override
    public void removePic(String data) {
        PicBean picBean = Utils.parseJSON(data, PicBean.class);
        mImageInfo.setImageUri("");
        SlidesBean.PagesBean page = pointPage(picBean.getSlideUID(), picBean.getPageUID());
        if (page == null) {
            return;
        }
        if (page.getBgImg() != null) {
            page.getBgImg().setSrc("");
        }
        BgImgInfo bgImgInfo = new BgImgInfo(mRatio, true);
        ReviewDrawEvent event = new ReviewDrawEvent("remove.background");
        event.setData(bgImgInfo);
        EventBus.getDefault().post(event);
    }

    /**
     * Replaces the addressed page's background with the record's source, size, rotation and
     * position. The view gets a load.pic event only when that page is the current page of
     * mJoinRoomRet, and nothing is stored before a roominfo record.
     */
    @Override
    public void loadPic(String data) {
        LoadPic loadPic = Utils.parseJSON(data, LoadPic.class);
        SlidesBean.PagesBean pagesBean = pointPage(loadPic.getSlideUID(), loadPic.getPageUID());
        SlidesBean.PagesBean.BgImgBean bgImgBean = new SlidesBean.PagesBean.BgImgBean(loadPic.getSrc(), loadPic.getWidth(), loadPic.getHeight(), loadPic.getRotate(), loadPic.getX(), loadPic.getY());
        if (pagesBean == null || mJoinRoomRet == null) {
            return;
        }
        pagesBean.setBgImg(bgImgBean);
        if (loadPic.getPageUID().equals(mJoinRoomRet.getPages().getCurrent_page())) {
            BgImgInfo bgImgInfo = getBgImgInfo();
            ReviewDrawEvent event = new ReviewDrawEvent("load.pic");
            event.setData(bgImgInfo);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Sizes and positions reach mImageInfo and the view divided by mRatio, while the page's
     * background bean keeps the remote values.
     */
    @Override
    public void rotateOrScale(String data, boolean rotate) {
        PicBean pic = Utils.parseJSON(data, PicBean.class);

        if (rotate) {
            int oldRotate = mImageInfo.getImageRotate();
            mImageInfo.setImageWidth((int) (pic.getWidth() / mRatio));
            mImageInfo.setImageHeight((int) (pic.getHeight() / mRatio));
            mImageInfo.setImageRotate(pic.getRotate());
            // The view receives a relative turn; going from 90 to 180 gives a degree of 90.
            int degree = pic.getRotate() - oldRotate;
            SlidesBean.PagesBean pagesBean = pointPage(pic.getSlideUID(), pic.getPageUID());
            // mImageInfo is updated even when the page or its background is missing; only the page
            // update and the event are skipped.
            if (pagesBean != null && pagesBean.getBgImg() != null) {
                pagesBean.getBgImg().setRotate(pic.getRotate());
                RotateOrScale rotateOrScale = new RotateOrScale(degree, 0, 0, (int) (pic.getX() / mRatio), (int) (pic.getY() / mRatio));
                ReviewDrawEvent event = new ReviewDrawEvent("rotate.background");
                event.setData(rotateOrScale);
                EventBus.getDefault().post(event);
            }
            Utils.myLog("pic.getRotate() " + pic.getRotate() + " oldRotate " + oldRotate + " RotateOrScale 的 degree " + degree);
        } else {
            int oldWidth = mImageInfo.getImageWidth();
            // A scale factor is sent only when the scaled size changed. It is the new width over
            // the old width for both axes, so a remote width of 800 at a ratio of 2.0 over an old
            // 200 gives 2.0; otherwise both factors are 0.
            boolean scale = false;
            if (((int) (pic.getWidth() / mRatio)) != mImageInfo.getImageWidth()
                    || ((int) (pic.getHeight() / mRatio)) != mImageInfo.getImageHeight()) {
                scale = true;
                mImageInfo.setImageWidth((int) (pic.getWidth() / mRatio));
                mImageInfo.setImageHeight((int) (pic.getHeight() / mRatio));
            }

            mImageInfo.setX((int) (pic.getX() / mRatio));
            mImageInfo.setY((int) (pic.getY() / mRatio));
            Utils.myLog("setX " + mImageInfo.getX() + " setY " + mImageInfo.getY());
            SlidesBean.PagesBean pagesBean = pointPage(pic.getSlideUID(), pic.getPageUID());
            if (pagesBean != null && pagesBean.getBgImg() != null) {
                SlidesBean.PagesBean.BgImgBean bgImgBean = pagesBean.getBgImg();
                bgImgBean.setWidth(pic.getWidth());
                bgImgBean.setHeight(pic.getHeight());
                pagesBean.getBgImg().setX(pic.getX());
                pagesBean.getBgImg().setY(pic.getY());
                RotateOrScale rotateOrScale = new RotateOrScale(0,
                        scale ? 1.0f * mImageInfo.getImageWidth() / oldWidth : 0, scale ? 1.0f
                        * mImageInfo.getImageWidth() / oldWidth
                        : 0, (int) (pic.getX() / mRatio), (int) (pic.getY() / mRatio));
                ReviewDrawEvent event = new ReviewDrawEvent("resize.background");
                event.setData(rotateOrScale);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * 根据ID从集合中获取页面的信息
     * @param slideID 页面ID
     * @return 页面JavaBean
     */
    private SlidesBean getSlidesBean(String slideID) {
        // A missing or null entry falls back to the raw JSON, which is parsed once, cached here
        // and removed from mOriginalSlides; an ID found in neither map gives null.
        SlidesBean bean = mSlides.get(slideID);
        if (bean == null) {
            JSONObject jObject = mOriginalSlides.get(slideID);
            if (jObject == null) {
                return null;
            }
            bean = Utils.parseJSON(jObject.toString(), SlidesBean.class);
            mSlides.put(slideID, bean);
            mOriginalSlides.remove(slideID);
        }

        return bean;
    }

    @Override
    public void pageRemove(String data) {
        PageNew pageNew = Utils.parseJSON(data, PageNew.class);
        SlidesBean slide = getSlidesBean(pageNew.getSlideUID());
        if (slide == null) {
            return;
        }
        List<SlidesBean.PagesBean> pages = slide.getPages();
        for (int i = 0; i < pages.size(); i++) {
            SlidesBean.PagesBean newPageBean = pages.get(i);
            if (pageNew.getPageUID().equals(newPageBean.getPageUID())) {
                pages.remove(i);
                return;
            }
        }
    }

    /**
     * Appends an empty page with the record's title, index and UID at the end of the slide's list,
     * whatever the index; pages for an unknown slide are dropped.
     */
    @Override
    public void pageNew(String data) {
        PageNew pageNew = Utils.parseJSON(data, PageNew.class);
        SlidesBean slide = getSlidesBean(pageNew.getSlideUID());
        if (slide == null) {
            return;
        }
        slide.getPages().add(new SlidesBean.PagesBean(pageNew.getPageTitle(), pageNew.getPageIndex(), pageNew.getPageUID()));
    }

    /**
     * Moves only mJoinRoomRet's current slide and leaves mRoomInfo and the view as they are;
     * before a roominfo record nothing changes.
     */
    @Override
    public void slideChange(String data) {
        SlideChange slideChange = Utils.parseJSON(data, SlideChange.class);
        if (mJoinRoomRet == null) {
            return;
        }
        mJoinRoomRet.getSlides().setCurrent_slide(slideChange.getNewUID());
    }

    /**
     * Forgets the slide in both maps, whether it was parsed or not.
     */
    @Override
    public void slideRemove(String data) {
        SlideRemove slideRemove = Utils.parseJSON(data, SlideRemove.class);
        mSlides.remove(slideRemove.getSlideUID());
        mOriginalSlides.remove(slideRemove.getSlideUID());
    }

    /**
     * Registers a parsed slide straight into mSlides and replaces any slide with the same UID; an
     * empty page list is supplied so that pageNew and pointPage can add to it and walk it.
     */
    @Override
    public void slideNew(String data) {
        SlidesBean slidesBean = Utils.parseJSON(data, SlidesBean.class);
        if (slidesBean.getPages() == null) {
            slidesBean.setPages(new ArrayList<>());
        }
        mSlides.put(slidesBean.getSlideUID(), slidesBean);
    }

    /**
     * Switching to the page already shown does nothing. Otherwise mJoinRoomRet and mRoomInfo both
     * take the new slide and page. Outside a seek walk the view gets the page's background and
     * both histories as page.change; during a walk, manualServerResponse posts them later.
     */
    @Override
    public void pageChange(String data) {
        PageChange pageChange = Utils.parseJSON(data, PageChange.class);

        String currentSlide = pageChange.getSlideUID();
        String currentPage = pageChange.getNewUID();
        if (mRoomInfo.getCurrentSlide().equals(currentSlide)
                && mRoomInfo.getCurrentPage().equals(currentPage)) {
            Utils.myLog("同一页");
            return;
        }
        if (mJoinRoomRet == null) {
            return;
        }
        mJoinRoomRet.getSlides().setCurrent_slide(currentSlide);
        mJoinRoomRet.getPages().setCurrent_page(currentPage);
        mRoomInfo.setCurrentPage(currentPage);
        mRoomInfo.setCurrentSlide(currentSlide);
        if (mIsGetDataWhenSeeking) {
            return;
        }
        Utils.myLog("当前slide " + currentSlide + " page " + currentPage);
        BgImgInfo bgImgInfo = getBgImgInfo();
        SlidesBean.PagesBean page = currentPage();
        PickleBean teacher = currentTeacher(page);
        List<HistoryBean> realHistory = teacher.getRealHistory();
        PickleBean student = currentStudent(page);
        List<HistoryBean> studentHistory = student.getRealHistory();
        ModelPageChange modelPageChange = new ModelPageChange(bgImgInfo, currentPage, realHistory, studentHistory);
        LibUtils.myLog("pageChange 发送 PAGE_CHANGE");
        ReviewDrawEvent event = new ReviewDrawEvent("page.change");
        event.setData(modelPageChange);
        EventBus.getDefault().post(event);
    }

    /**
     * 给图片链接追加阿里云OSS的缩放参数，宽高无效时原样返回
     * @param width 宽
     * @param height 高
     * @param url url
     * @return 处理后的URL
     */
    private String getImageStr(int width, int height, String url) {
        // Both sides must exceed 1, so the default 1x1 canvas size leaves the URL unchanged.
        if (width > 1 && height > 1) {
            String image = "?x-oss-process=image/resize,w_" + width + ",h_" + height;
            return url + image;
        } else {
            Utils.myLog("获取宽高异常不压缩");
            return url;
        }
    }

    /**
     * Records clean, undo or redo as a history entry with an empty StyleBean that carries the
     * event name. A teacher clean is also added to the student history as the same HistoryBean
     * object, and any userType other than teacher counts as student.
     */
    @Override
    public void AddSpecialDrawToHistory(String eventName, String userType) {
        PickleBean currentPickleBean;
        if (userType.equals("teacher")) {
            currentPickleBean = currentTeacher(currentPage());
        } else {
            currentPickleBean = currentStudent(currentPage());
        }
        if (currentPickleBean.getRealHistory() == null) {
            currentPickleBean.setRealHistory(new ArrayList<>());
        }
        HistoryBean historyBean = new HistoryBean();
        StyleBean styleBean = new StyleBean("", 0, eventName);
        historyBean.setStyle(styleBean);
        currentPickleBean.addHisroty(historyBean);

        if ("teacher".equals(userType) && "clean.canvas".equals(eventName)) {
            PickleBean student = currentStudent(currentPage());
            student.addHisroty(historyBean);
        }
    }

    /**
     * Returns the page's teacher history holder and creates it from PickleBean.getPickleObject()
     * on first use. For a null page a fresh page is used, so anything added through it is kept by
     * no slide.
     */
    private PickleBean currentTeacher(SlidesBean.PagesBean page) {
        if (page == null) {
            page = new SlidesBean.PagesBean();
        }
        if (page.getTeacher() == null) {
            page.setTeacher(PickleBean.getPickleObject());
        }
        return page.getTeacher();
    }

    /**
     * Works like currentTeacher, for the student holder.
     */
    private PickleBean currentStudent(SlidesBean.PagesBean page) {
        if (page == null) {
            page = new SlidesBean.PagesBean();
        }
        if (page.getStudent() == null) {
            page.setStudent(PickleBean.getPickleObject());
        }
        return page.getStudent();
    }

    /**
     * 当前展示页对象
     * @return 当前的页面
     */
    private SlidesBean.PagesBean currentPage() {
        if (mJoinRoomRet != null) {
            JoinRoomRet.SlidesBean slides = mJoinRoomRet.getSlides();
            JoinRoomRet.PagesBean page = mJoinRoomRet.getPages();

            if (slides != null && page != null) {
                String currentSlide = slides.getCurrent_slide();
                String currentPage = page.getCurrent_page();

                // The result is null before roominfo, when the current slide or page is empty, or
                // when pointPage finds no match.
                if (currentSlide != null && !currentSlide.isEmpty() && currentPage != null
                        && !currentPage.isEmpty()) {
                    return pointPage(currentSlide, currentPage);
                }
            }
        }
        return null;
    }

    private SlidesBean.PagesBean.BgImgBean currentBgImg() {
        SlidesBean.PagesBean page = currentPage();
        if (page != null && page.getBgImg() != null) {
            return page.getBgImg();
        }
        return null;
    }

    /**
     * Looks up the page in its slide by UID, ignoring case, and returns the first match, or null
     * for an unknown slide or page; the lookup may parse the slide through getSlidesBean.
     */
    private SlidesBean.PagesBean pointPage(String slideUid, String pageUid) {
        List<SlidesBean.PagesBean> pages;
        SlidesBean currentSlide = getSlidesBean(slideUid);
        if (currentSlide == null) {
            return null;
        }
        pages = currentSlide.getPages();
        SlidesBean.PagesBean tempPage = null;
        for (int i = 0; i < pages.size(); i++) {
            SlidesBean.PagesBean page = pages.get(i);
            if (page.getPageUID().equalsIgnoreCase(pageUid)) {
                tempPage = page;
                break;
            }
        }
        return tempPage;
    }

    @Override
    public void saveDrawData(String eventName, MouseAction data, String userType) {
        if (eventName.equals("mousedown.canvas")) {
            StyleBean style = data.getStyle();
            int x = data.getX();
            int y = data.getY();
            List<Integer> currentPoint = new ArrayList<>();
            currentPoint.add(x);
            currentPoint.add(y);
            List<List<Integer>> ps = new ArrayList<>();
            ps.add(currentPoint);

            if (userType.equals("teacher")) {
                mTeacherCacheHistoryBean = new HistoryBean();
                mTeacherCacheHistoryBean.setStyle(style);
                mTeacherCacheHistoryBean.setPoints(ps);
            } else {
                mStudentCacheHistoryBean = new HistoryBean();
                mStudentCacheHistoryBean.setStyle(style);
                mStudentCacheHistoryBean.setPoints(ps);
            }
        } else if (eventName.equals("mousemove.draw")) {
            int x = data.getX();
            int y = data.getY();
            List<Integer> currentPoint = new ArrayList<>();
            currentPoint.add(x);
            currentPoint.add(y);

            if (userType.equals("teacher")) {
                // A move or up record with no open stroke is logged and dropped.
                if (mTeacherCacheHistoryBean == null) {
                    Utils.myLog("MOUSE_MOVE_DRAW save mTeacherCacheHistoryBean null");
                    return;
                }
                List<List<Integer>> points = mTeacherCacheHistoryBean.getPoints();
                if (points != null) {
                    points.add(currentPoint);
                }
            } else {
                if (mStudentCacheHistoryBean == null) {
                    Utils.myLog("MOUSE_MOVE_DRAW save mStudentCacheHistoryBean null");
                    return;
                }
                List<List<Integer>> points = mStudentCacheHistoryBean.getPoints();
                if (points != null) {
                    points.add(currentPoint);
                }
            }

        } else if (eventName.equals("mouseup.canvas")) {
            int x = data.getX();
            int y = data.getY();
            List<Integer> currentPoint = new ArrayList<>();
            currentPoint.add(x);
            currentPoint.add(y);

            if (userType.equals("teacher")) {
                String exData = data.getExdata();
                if (mTeacherCacheHistoryBean == null) {
                    Utils.myLog("MOUSE_UP_CANVAS save mTeacherCacheHistoryBean null");
                    return;
                }
                mTeacherCacheHistoryBean.setExdata(Utils.dealWithEnter(exData));
                List<List<Integer>> points = mTeacherCacheHistoryBean.getPoints();
                if (points != null) {
                    points.add(currentPoint);
                }
                // The stroke goes to the page that is current at mouseup, not the one current at
                // mousedown.
                PickleBean pickleBean = currentTeacher(currentPage());
                pickleBean.addHisroty(mTeacherCacheHistoryBean);
                mTeacherCacheHistoryBean = null;
            } else {
                String exData = data.getExdata();
                if (mStudentCacheHistoryBean == null) {
                    Utils.myLog("MOUSE_UP_CANVAS save mStudentCacheHistoryBean null");
                    return;
                }
                mStudentCacheHistoryBean.setExdata(Utils.dealWithEnter(exData));
                List<List<Integer>> points = mStudentCacheHistoryBean.getPoints();
                if (points != null) {
                    points.add(currentPoint);
                }
                PickleBean pickleBean = currentStudent(currentPage());
                pickleBean.addHisroty(mStudentCacheHistoryBean);
                mStudentCacheHistoryBean = null;
            }
        }
    }

    @Override
    public UserInfo getUserInfo() {
        if (mUserInfo == null) {
            mUserInfo = new Select().from(UserInfo.class).querySingle();
        }
        return mUserInfo;
    }

    @Override
    public String getUserUid() {
        // Reads uid from getUserInfo on the first call and caches it.
        if (mUserUid == null) {
            mUserUid = getUserInfo().uid;
        }
        return mUserUid;
    }

    @Override
    public BgImgInfo getBgImgInfo() {
        SlidesBean.PagesBean.BgImgBean bgImgBean = currentBgImg();
        if (bgImgBean == null || bgImgBean.getSrc() == null || bgImgBean.getSrc().isEmpty()) {
            if (!mImageInfo.getImageUri().isEmpty()) {
                mImageInfo = new ImageInfo();
                return new BgImgInfo(mRatio, true);
                } else {
                return new BgImgInfo(true, mRatio);
            }
        } else {
            String imageUri;
            // The resize uses the image's own size when it is known, otherwise the local canvas
            // size.
            if (bgImgBean.getWidth() > 0 && bgImgBean.getHeight() > 0) {
                imageUri = getImageStr(bgImgBean.getWidth(), bgImgBean.getHeight(), bgImgBean.getSrc());
            } else {
                imageUri = getImageStr(mCanvasWidth, mCanvasHeight, bgImgBean.getSrc());
            }

            // Everything up to and including the first src= is dropped after the resize suffix is
            // added, so a?src=b.png at 800x600 becomes b.png followed by that suffix.
            int i = imageUri.indexOf("src=");
            if (i >= 0) {
                imageUri = imageUri.substring(i + "src=".length());
            }

            // Only the URI and rotation are copied into mImageInfo; its width, height and position
            // come from rotateOrScale.
            mImageInfo.setImageUri(imageUri);
            mImageInfo.setImageRotate(bgImgBean.getRotate());

            return new BgImgInfo(bgImgBean, mImageInfo, mRatio, mRemoteWidth, mRemoteHeight);
        }
    }

    /**
     * One timer tick. While playing, it posts command 3 and retunes the period so that ticks
     * average 50 ms of wall time; while paused, it forgets the last tick time and cancels the
     * timer once onPause has asked for it.
     */
    private class GetDataTimerTask extends TimerTask{
        @Override
        public void run() {
            if (!mIsPause) {
                EventBus.getDefault().post(new ReviewModelEvent(3));
                long now = System.currentTimeMillis();
                // Lateness accumulates as the real gap minus the planned period. A 58 ms gap with
                // a 50 ms period adds 8, so the next period becomes 42 and the carry resets; a
                // following 42 ms gap adds nothing and the period returns to 50.
                if (mLastTime != 0) {
                    mWasteTime += now - mLastTime - mLoopTime;
                }
                mLastTime = now;
                long time = 50 - mWasteTime;
                // When lateness exceeds 49 ms, the period floors at 1 ms and the excess carries
                // over; a lateness of 70 gives time -20, so the period is 1 and 20 is kept.
                if (time > 1) {
                    mWasteTime = 0;
                } else {
                    mWasteTime = -time;
                    time = 1;
                }
                // A java.util.Timer cannot change its period, so a new Timer and task replace the
                // running ones. This runs on the old timer's own thread, and the current run still
                // completes after cancel. It holds the lock of startTimer and cancelTimer, and a
                // task that destroy or a paused tick cancelled meanwhile starts no new timer.
                synchronized (ReviewModel.this) {
                    if (time != mLoopTime && mGetDataTimerTask == this) {
                        mLoopTime = time;
                        mTimer.cancel();
                        mGetDataTimerTask.cancel();

                        mTimer = new Timer(true);
                        mGetDataTimerTask = new GetDataTimerTask();
                        mTimer.schedule(mGetDataTimerTask, mLoopTime, mLoopTime);
                    }
                }
            } else {
                // Resetting mLastTime keeps a pause from counting as lateness when ticks resume.
                mLastTime = 0;
                if (mNeedDestroyTimer) {
                    cancelTimer();
                    mNeedDestroyTimer = false;
                }
            }
        }
    }
}
