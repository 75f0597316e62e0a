package com.zalsator.fdb.model.audio;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import com.fudaojun.fudaojunlib.utils.LibUtils;

import java.io.IOException;

/**
 * Plays one local audio file (a lesson's teacher or student track) through
 * android.media.MediaPlayer. The file is prepared in {@link #setDataSource(String)}; until that
 * has succeeded, and again after {@link #stop()} or {@link #release()}, the playback calls do
 * nothing and the position and duration read 0. Times are milliseconds.
 */
public class ijkMediaPlayer {

    private MediaPlayer mPlayer = new MediaPlayer();
    private boolean mPrepared;
    private float mSpeed = 1.0f;
    /**
     * The speed the player runs at now.
     */
    private float mAppliedSpeed = 1.0f;

    /**
     * Opens and prepares the file at path. A file that cannot be opened or read is logged and
     * leaves the player without a source.
     */
    public void setDataSource(String path) {
        if (mPlayer == null) {
            return;
        }
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            mPrepared = true;
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            LibUtils.myLog("ijkMediaPlayer setDataSource " + path + " failed: " + e);
            mPrepared = false;
        }
    }

    /**
     * Starts or resumes playback at the speed last set.
     */
    public void start() {
        if (mPrepared) {
            mPlayer.start();
            applySpeed();
        }
    }

    public void pause() {
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    /**
     * Stops playback; the file is not playable again afterwards.
     */
    public void stop() {
        if (mPrepared) {
            mPlayer.stop();
            mPrepared = false;
        }
    }

    /**
     * Frees the player; this object does nothing afterwards.
     */
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    public void seekTo(long msec) {
        if (mPrepared) {
            mPlayer.seekTo((int) msec);
        }
    }

    /**
     * Playback speed, 1.0 being normal. It is applied at once while playing, otherwise at the
     * next {@link #start()} (a paused player would start on a new speed). Needs Android 6.0 or
     * later; older systems keep normal speed.
     */
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mPrepared && mPlayer.isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (mSpeed != mAppliedSpeed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = new PlaybackParams().setSpeed(mSpeed);
            mPlayer.setPlaybackParams(params);
            mAppliedSpeed = mSpeed;
        }
    }

    public long getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }
}
