// Stand-in for ijkplayer (not served here): written from the app's callers; only the members they use.
package tv.danmaku.ijk.media.player;

import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Player behind the app's video view, and the listeners it reports to. The native player is
 * not available here: {@link AndroidMediaPlayer} implements this on android.media.MediaPlayer.
 */
public interface IMediaPlayer {

    void setDisplay(SurfaceHolder holder);

    void setDataSource(String path) throws IOException;

    /**
     * Prepares in the background; the prepared listener is told when playback can start.
     */
    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(long msec);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    int getVideoWidth();

    int getVideoHeight();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        /**
         * @return true when the error was handled
         */
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
