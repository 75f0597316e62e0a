/*
 * Wraps an AndroidMediaPlayer and a full-size SurfaceView, tracking two states: mCurrentState,
 * what the player has reached, and mTargetState, what the caller last asked for. setVideoPath
 * releases any old player, creates a new one and prepares it asynchronously. The surface callback
 * and openVideo each attach the display, whichever of them runs second. When preparation ends,
 * mPreparedListener records the video size for onLayout, fills the optional table, applies a seek
 * and start requested earlier, then shows the controller. The controller reads position, length
 * and playing state back through the public getters, and taps on the view toggle it once the video
 * is ready.
 */
package com.zalsator.fdb.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fudaojun.fudaojunlib.utils.LibUtils;

import java.io.IOException;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays one video (file or network address) on a surface inside this view, keeping the video's
 * aspect ratio, with an optional {@link AndroidMediaController} at the bottom (a tap on the view
 * shows or hides it) and an optional table showing the player, the video size and its length.
 * The player is {@link AndroidMediaPlayer} (android.media.MediaPlayer), the one the app selects
 * in its player preference.
 * <p>
 * The video is prepared in the background after {@link #setVideoPath(String)}; {@link #start()}
 * and {@link #seekTo(int)} given before it is ready take effect once it is. Times are
 * milliseconds.
 */
public class IjkVideoView extends FrameLayout {

    /**
     * mCurrentState and mTargetState take these values; isInPlaybackState counts PREPARED,
     * PLAYING, PAUSED and PLAYBACK_COMPLETED as states in which the player may be driven.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * "what" reported to the error listener when the video cannot be opened.
     */
    public static final int MEDIA_ERROR_OPEN = 1;

    private final SurfaceView mSurfaceView;
    /**
     * Null while no surface exists; openVideo reads it to attach the display when the surface came
     * first.
     */
    private SurfaceHolder mSurfaceHolder;
    private IMediaPlayer mMediaPlayer;
    private String mPath;
    /**
     * mCurrentState follows the player; mTargetState keeps the caller's last request (PLAYING
     * after start, PAUSED after pause) so onPrepared can carry it out later.
     */
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    /**
     * A seek asked for before the video was ready; 0 means none is pending.
     */
    private int mSeekWhenPrepared;
    /**
     * 0 until onPrepared reads them; while either is 0, onLayout leaves the surface at full size.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private AndroidMediaController mMediaController;
    private TableLayout mHudView;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(mSurfaceCallback);
        // Added first, so a controller added later is drawn above the video.
        addView(mSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    /**
     * Told when the video cannot be opened or played.
     */
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * Puts the controller at the bottom of this view (replacing an earlier one). It shows when
     * the video is ready.
     */
    public void setMediaController(AndroidMediaController controller) {
        if (mMediaController != null) {
            // The old controller is hidden first, so its runnables stop and its action bar hides
            // before it leaves the view.
            mMediaController.hide();
            removeView(mMediaController);
        }
        mMediaController = controller;
        if (controller != null) {
            // A view can only be added while it has no parent, so the controller is detached from
            // any earlier one.
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            // Linking gives the controller its source of position and state; it then stays hidden
            // until onPrepared shows it.
            controller.setVideoView(this);
            controller.hide();
        }
    }

    /**
     * Table that shows the player, the video size and its length once the video is ready.
     */
    public void setHudView(TableLayout hudView) {
        mHudView = hudView;
        // Before the video is ready, the table shows only the player row.
        updateHud();
    }

    /**
     * Opens the video at path and prepares it; playback starts with {@link #start()}.
     */
    public void setVideoPath(String path) {
        mPath = path;
        // A new video forgets a pending seek but keeps mTargetState, so a start given before
        // setVideoPath still plays the video once it is ready.
        mSeekWhenPrepared = 0;
        openVideo();
        // openVideo reset the video size, so the next layout returns the surface to full size.
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (mPath == null) {
            return;
        }
        // false keeps mTargetState, so a pending start survives reopening.
        release(false);
        mVideoWidth = 0;
        mVideoHeight = 0;
        mMediaPlayer = new AndroidMediaPlayer();
        // Installed before prepareAsync, which reports through them.
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        try {
            mMediaPlayer.setDataSource(mPath);
            // If the surface does not exist yet, surfaceCreated attaches it later.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.prepareAsync();
            // Set only after prepareAsync returned; a throw above leads to the error state
            // instead.
            mCurrentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            LibUtils.myLog("IjkVideoView cannot open " + mPath + ": " + e);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // An open failure goes through the same handler as player errors, so the controller
            // hides and the outer error listener gets MEDIA_ERROR_OPEN with extra 0.
            mErrorListener.onError(mMediaPlayer, MEDIA_ERROR_OPEN, 0);
        }
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        // Before the video is ready only the target is recorded; onPrepared calls start again, and
        // that call plays.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
        if (mMediaController != null) {
            mMediaController.updatePausePlay();
        }
    }

    public void pause() {
        // The player is paused only while actually playing, but the target still becomes PAUSED,
        // so onPrepared will not start it.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
        if (mMediaController != null) {
            mMediaController.updatePausePlay();
        }
    }

    public void seekTo(int msec) {
        // When ready, the seek goes straight to the player and clears a pending one; otherwise it
        // is kept for onPrepared.
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public int getCurrentPosition() {
        // 0 before the video is ready or after an error, so the controller shows the start.
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Length of the video, -1 while it is not ready.
     */
    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * Stops playback and frees the player; {@link #setVideoPath(String)} opens a video again.
     */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // stop is sent only to a player in a playback state; release is sent in any state.
            if (isInPlaybackState()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
            // Unlike release(false), both states return to idle, so a pending start is dropped.
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    /**
     * Frees the player. With clearTargetState a pending start is forgotten too.
     */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            // mCurrentState goes idle with the player, while mTargetState is kept unless
            // clearTargetState is set.
            mCurrentState = STATE_IDLE;
        }
        if (clearTargetState) {
            mTargetState = STATE_IDLE;
        }
    }

    /**
     * Playback never moves to the background here (no background service): this makes sure no
     * player of this view is left playing, and hides the controller.
     */
    public void stopBackgroundPlay() {
        release(true);
        if (mMediaController != null) {
            mMediaController.hide();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once the video is ready, every touch is consumed so that the ACTION_UP of a tap arrives,
        // and each tap flips the controller; before that, or without a controller, the frame
        // handles touches as usual.
        if (mMediaController != null && isInPlaybackState()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mMediaController.isShowing()) {
                    mMediaController.hide();
                } else {
                    mMediaController.show();
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Lays the surface out at the video's aspect ratio, centred.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The frame first lays out every child, the controller included; the surface is then
        // placed again on top of that.
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        int surfaceWidth = width;
        // Fit to width first: a 1080 x 1920 view with 1280 x 720 video gives a height of 1080 *
        // 720 / 1280 = 607, which fits, so the surface is 1080 x 607 at top 656.
        int surfaceHeight = width * mVideoHeight / mVideoWidth;
        // If that is too tall, fit to height instead: a 1920 x 1080 view with 720 x 1280 video
        // gives 3413 > 1080, so the surface becomes 607 x 1080 at left 656.
        if (surfaceHeight > height) {
            surfaceHeight = height;
            surfaceWidth = height * mVideoWidth / mVideoHeight;
        }
        int l = (width - surfaceWidth) / 2;
        int t = (height - surfaceHeight) / 2;
        mSurfaceView.layout(l, t, l + surfaceWidth, t + surfaceHeight);
    }

    private void updateHud() {
        if (mHudView == null) {
            return;
        }
        // The table is rebuilt from empty on each call, so repeated updates do not stack rows.
        mHudView.removeAllViews();
        addHudRow("播放器", "AndroidMediaPlayer");
        if (isInPlaybackState()) {
            addHudRow("分辨率", mVideoWidth + " x " + mVideoHeight);
            // The length uses the controller's format, so 3725000 ms shows as "1:02:05".
            addHudRow("时长", AndroidMediaController.formatTime(getDuration()));
        }
    }

    private void addHudRow(String name, String value) {
        TableRow row = new TableRow(getContext());
        TextView nameView = new TextView(getContext());
        nameView.setText(name);
        nameView.setTextColor(0xFFFFFFFF);
        nameView.setPadding(0, 0, 16, 0);
        TextView valueView = new TextView(getContext());
        valueView.setText(value);
        valueView.setTextColor(0xFFFFFFFF);
        row.addView(nameView);
        row.addView(valueView);
        mHudView.addView(row);
    }

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Whichever of surface and player comes second attaches the display; here the surface
            // was the later one.
            mSurfaceHolder = holder;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The display is detached, so the player keeps no surface that no longer exists until
            // surfaceCreated runs again.
            mSurfaceHolder = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
        }
    };

    private final IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // The state is set first so that the seekTo and start below reach the player.
            mCurrentState = STATE_PREPARED;
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            // The new video size makes onLayout fit the surface to the aspect ratio.
            requestLayout();
            updateHud();
            if (mOnPreparedListener != null) {
                // The outer listener runs before the pending seek and start are applied.
                mOnPreparedListener.onPrepared(mp);
            }
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            if (mTargetState == STATE_PLAYING) {
                start();
            }
            // Shown after start, so show arms its hide timer only when the video is actually
            // playing; otherwise the bar stays up.
            if (mMediaController != null) {
                mMediaController.show();
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            // With nothing playing, the show below arms no hide, so the bar stays up at the end.
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mMediaController != null) {
                mMediaController.show();
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            LibUtils.myLog("IjkVideoView error " + what + "," + extra);
            mCurrentState = STATE_ERROR;
            // Both states become ERROR, so the getters return 0 and -1 until setVideoPath opens a
            // video again.
            mTargetState = STATE_ERROR;
            if (mMediaController != null) {
                mMediaController.hide();
            }
            // Returns false when no outer listener is set.
            return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
        }
    };
}
