/*
 * Builds in code a horizontal playback bar (optional 15 s rewind, play/pause, optional
 * fast-forward, position label, stretching seek bar, length label) and keeps it in step with the
 * IjkVideoView handed to setVideoView. show starts a runnable that reposts itself every 500 ms to
 * refresh the times, seek bar and button, and arms a hide timer. Each button press or drag re-arms
 * that timer, and hide cancels both runnables. While the seek bar is dragged, mDragging stops
 * playback ticks from moving the thumb, and every seek bar change is passed to the optional
 * IProgressChangeListener.
 */
package com.zalsator.fdb.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Playback bar of an {@link IjkVideoView}: play/pause (with rewind and fast-forward buttons when
 * asked for), the position, a progress bar to seek with and the length. It shows and hides
 * together with the action bar given to {@link #setSupportActionBar(ActionBar)}; while the video
 * plays it hides itself {@link #DEFAULT_TIMEOUT} ms after the last use.
 */
public class AndroidMediaController extends LinearLayout {

    /**
     * Delay after which scheduleHide hides the bar; the timer is armed only while the video plays.
     */
    public static final int DEFAULT_TIMEOUT = 3000;
    /**
     * Period in ms at which mProgressUpdater reposts itself while the bar is shown.
     */
    private static final int PROGRESS_INTERVAL = 500;
    /**
     * Size of the rewind and fast-forward jumps; skip clamps the result to the video's range.
     */
    private static final int SKIP_MS = 15000;

    private final ImageButton mPauseButton;
    private final TextView mCurrentTime;
    private final SeekBar mProgress;
    private final TextView mEndTime;
    private IjkVideoView mVideoView;
    private ActionBar mActionBar;
    private IProgressChangeListener mProgressListener;
    /**
     * Set by show and cleared by hide; mProgressUpdater checks it to stop reposting, and
     * setSupportActionBar uses it to match a new action bar to the bar.
     */
    private boolean mShowing;
    /**
     * True from the start to the end of a touch on the seek bar; updateProgress returns early
     * while it is set, so playback ticks do not pull the thumb away from the finger.
     */
    private boolean mDragging;

    /**
     * @param useFastForward also show buttons that jump 15 s back and forward
     */
    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Black with alpha 0x99 (153 of 255, about 60 %), so the video stays visible behind the
        // bar.
        setBackgroundColor(0x99000000);
        // 8 dp in pixels: at density 2.0 this gives 16 px of padding on the left and on the right.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);

        // Views are added in display order, so the rewind button, when present, sits left of
        // play/pause and fast-forward sits right of it.
        if (useFastForward) {
            addView(button(android.R.drawable.ic_media_rew, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    skip(-SKIP_MS);
                }
            }));
        }
        mPauseButton = button(android.R.drawable.ic_media_play, new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePause();
            }
        });
        addView(mPauseButton);
        if (useFastForward) {
            addView(button(android.R.drawable.ic_media_ff, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    skip(SKIP_MS);
                }
            }));
        }

        mCurrentTime = timeView();
        addView(mCurrentTime);
        mProgress = new SeekBar(context);
        mProgress.setOnSeekBarChangeListener(mSeekListener);
        // Width 0 with weight 1 gives the seek bar all the width left between the two time labels.
        addView(mProgress, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mEndTime = timeView();
        addView(mEndTime);
    }

    private ImageButton button(int icon, OnClickListener listener) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(listener);
        return button;
    }

    private TextView timeView() {
        TextView view = new TextView(getContext());
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(14);
        // Both labels read formatTime(0), "00:00", until updateProgress has a position and a
        // length.
        view.setText(formatTime(0));
        return view;
    }

    /**
     * The action bar shown and hidden with this bar.
     */
    public void setSupportActionBar(ActionBar actionBar) {
        mActionBar = actionBar;
        // Matches the new action bar to the current state at once; with null, the bar shows and
        // hides on its own.
        if (actionBar != null) {
            if (mShowing) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    public void setProgressLIstener(IProgressChangeListener listener) {
        mProgressListener = listener;
    }

    void setVideoView(IjkVideoView videoView) {
        // Called by IjkVideoView.setMediaController; refreshing here gives the new view's button
        // and times without waiting for show.
        mVideoView = videoView;
        updatePausePlay();
        updateProgress();
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * Shows the bar (and the action bar); it hides again after {@link #DEFAULT_TIMEOUT} ms while
     * the video plays.
     */
    public void show() {
        mShowing = true;
        setVisibility(VISIBLE);
        if (mActionBar != null) {
            mActionBar.show();
        }
        updatePausePlay();
        // Removing first keeps a single update loop when show is called again while already
        // showing.
        removeCallbacks(mProgressUpdater);
        post(mProgressUpdater);
        scheduleHide();
    }

    public void hide() {
        mShowing = false;
        setVisibility(GONE);
        if (mActionBar != null) {
            mActionBar.hide();
        }
        removeCallbacks(mProgressUpdater);
        removeCallbacks(mHider);
    }

    private void scheduleHide() {
        // Each call restarts the countdown, so the bar hides DEFAULT_TIMEOUT after the last use;
        // when the video is paused or not ready, no hide is posted and the bar stays up.
        removeCallbacks(mHider);
        if (mVideoView != null && mVideoView.isPlaying()) {
            postDelayed(mHider, DEFAULT_TIMEOUT);
        }
    }

    private void togglePause() {
        if (mVideoView == null) {
            return;
        }
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
        updatePausePlay();
        // After pausing, scheduleHide posts no hide, so the bar stays up on a paused video.
        scheduleHide();
    }

    private void skip(int deltaMs) {
        // getDuration is -1 until the video is ready, so skips before then are ignored.
        if (mVideoView == null || mVideoView.getDuration() <= 0) {
            return;
        }
        // Clamped to 0..duration: at 5000 ms, rewinding 15000 gives max(0, -10000) = 0; at 590000
        // of 600000, forwarding gives min(600000, 605000) = 600000.
        int target = Math.max(0, Math.min(mVideoView.getDuration(), mVideoView.getCurrentPosition() + deltaMs));
        mVideoView.seekTo(target);
        updateProgress();
        scheduleHide();
    }

    /**
     * Shows play or pause on the button, by the state of the video.
     */
    void updatePausePlay() {
        boolean playing = mVideoView != null && mVideoView.isPlaying();
        mPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void updateProgress() {
        if (mVideoView == null || mDragging) {
            return;
        }
        int duration = mVideoView.getDuration();
        int position = mVideoView.getCurrentPosition();
        // Only a known length (above 0) sets the seek bar's maximum and the length label;
        // otherwise both keep their previous values while the position reads 0.
        if (duration > 0) {
            mProgress.setMax(duration);
            mEndTime.setText(formatTime(duration));
        }
        mProgress.setProgress(position);
        mCurrentTime.setText(formatTime(position));
    }

    /**
     * "m:ss" below an hour, "h:mm:ss" from one hour, for a time in milliseconds.
     */
    static String formatTime(long ms) {
        // Negative times count as 0, and milliseconds are truncated: 75999 ms gives 75 s, that is
        // 0 h, 1 min, 15 s.
        long totalSeconds = Math.max(ms, 0) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // From one hour up, hours are unpadded: 3725000 ms gives 3725 s, shown as "1:02:05".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        // Below an hour both fields have two digits: 75000 ms gives "01:15".
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Refreshing the icon here keeps it right when playback pauses or ends without a tap.
            updatePausePlay();
            // Reposting stops once the bar is hidden; hide also removes any pending run.
            if (mShowing) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private final Runnable mHider = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser separates drags from the setProgress calls of updateProgress, so only the
            // user's changes seek.
            if (fromUser && mVideoView != null) {
                mVideoView.seekTo(progress);
                mCurrentTime.setText(formatTime(progress));
            }
            // The listener hears every change, from playback ticks as well as from drags.
            if (mProgressListener != null) {
                mProgressListener.onProgressChanged(formatTime(progress), progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mDragging = true;
            // Cancelling the hide keeps the bar up for the whole drag.
            removeCallbacks(mHider);
            if (mProgressListener != null) {
                mProgressListener.onStartTrackingTouch();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The flag is cleared before updateProgress, which returns early while dragging; the
            // hide countdown then restarts from the release.
            mDragging = false;
            updateProgress();
            scheduleHide();
            if (mProgressListener != null) {
                mProgressListener.onStopTrackingTouch();
            }
        }
    };
}
