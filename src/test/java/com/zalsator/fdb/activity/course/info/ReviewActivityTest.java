/*
 * Replays a downloaded lesson in ReviewActivity and checks the two drawing canvases, the seek bar,
 * the time labels and the saved progress against a fixed record. download() fetches the lesson
 * through ReplayDownloads and registers a 12000 ms duration for both media paths of the stored
 * row. open() starts the screen with the lesson token and returns once the end label and the
 * loading view show that the record is ready. Seeks are fed through the seek bar's listener the
 * way a drag would be, and strokes are counted by reading ReviewDrawCavans' private list. Every
 * test must call download() before open().
 */
package com.zalsator.fdb.activity.course.info;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.event.course.ReviewModelEvent;
import com.zalsator.fdb.sql.CourseCacheInfo;
import com.zalsator.fdb.utils.DBUtils;
import com.zalsator.fdb.utils.SpKeyConstant;
import com.zalsator.fdb.utils.download.ReplayDownloads;
import com.zalsator.fdb.widget.review.ReviewDrawCavans;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Replay of a downloaded lesson: drawing in step with the record, seek, pause, speed, resume prompt, saved position. */
public class ReviewActivityTest extends BackendTestBase
{
    /**
     * The same token is used for the download, the intent extras and the DBUtils lookup of the
     * saved row.
     */
    private static final String TOKEN = "L10001A";

    private CourseCacheInfo download()
    {
        loggedInStudent();
        CourseCacheInfo row = ReplayDownloads.download("13800000001", TOKEN, 1);
        for (String track : new String[]{row.mMediaFilePath, row.mStuMediaFilePath})
        {
            // MediaInfo(12000, 0) gives the shadow player a 12000 ms track with no preparation
            // delay, for both media paths of the row.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(12000, 0));
            // The retriever reports the same 12000 ms, so both the player and the metadata give
            // the screen one length.
            ShadowMediaMetadataRetriever.addMetadata(track, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        }
        return row;
    }

    /** Opened the way the offline caches open it; returns once the record is loaded and shown. */
    private ReviewActivity open()
    {
        Bundle bundle = new Bundle();
        // The extra's key comes from SpKeyConstant.getLessonToken() rather than a literal.
        bundle.putString(SpKeyConstant.getLessonToken(), TOKEN);
        ReviewActivity replay = (ReviewActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class).putExtras(bundle));
        // 00:12 is the 12000 ms duration written as mm:ss. Waiting for it means the record and the
        // durations have been read.
        waitFor(() -> text(replay, R.id.tv_end_time).equals("00:12"));
        settle(replay);
        return replay;
    }

    /** Lets looper time pass until the loading view is gone (a first load or a seek is done). */
    private void settle(ReviewActivity replay)
    {
        // This loop allows at most 100 steps of 100 ms, or 10 s of looper time. If loading never
        // ends, the assertion below fails the test instead of hanging it.
        for (int i = 0; i < 100 && replay.findViewById(R.id.tv_loading_review_activity).getVisibility() == View.VISIBLE; i++)
            app.advance(100);
        assertEquals(View.GONE, replay.findViewById(R.id.tv_loading_review_activity).getVisibility());
    }

    /** A drag of the seek bar to ms, then the replay catches up. */
    private void seek(ReviewActivity replay, int ms)
    {
        SeekBar bar = replay.findViewById(R.id.seekBar_review);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // The calls follow a real drag: start tracking, user-flagged progress changes, then stop.
        // The bar's progress is set too, so getProgress reads ms during the drag.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(ms);
        listener.onProgressChanged(bar, ms, true);
        listener.onProgressChanged(bar, ms, true);
        listener.onStopTrackingTouch(bar);
        // 100 ms lets the seek begin, so that settle then waits for its loading to end.
        app.advance(100);
        settle(replay);
        // The position is shown once a second.
        app.advance(1000);
    }

    private static String text(ReviewActivity replay, int id)
    {
        return ((TextView) replay.findViewById(id)).getText().toString();
    }

    /** Strokes the canvas shows now. */
    private static int strokes(ReviewActivity replay, int canvas)
    {
        try
        {
            // mStrokes is private. If the field is renamed, this throws and the test fails with an
            // AssertionError.
            Field f = ReviewDrawCavans.class.getDeclaredField("mStrokes");
            f.setAccessible(true);
            return ((List<?>) f.get(replay.findViewById(canvas))).size();
        } catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }

    private static int progress(ReviewActivity replay)
    {
        return ((SeekBar) replay.findViewById(R.id.seekBar_review)).getProgress();
    }

    private static boolean playing(ReviewActivity replay)
    {
        ImageView button = replay.findViewById(R.id.iv_play_btn_review_activity);
        // The button's image gives the state: the pause icon means the replay is playing.
        return shadowOf(button.getDrawable()).getCreatedFromResId() == R.mipmap.icon_pause;
    }

    /** Taps the play button when it is in the other state. */
    private void play(ReviewActivity replay, boolean play)
    {
        // It only clicks when the state differs, so play(replay, true) while already playing
        // leaves it playing.
        if (playing(replay) != play)
            replay.findViewById(R.id.rl_play_review_activity).performClick();
        app.advance(100);
        assertEquals(play, playing(replay));
    }

    @Test
    public void testReplayDrawsTheRecordInStepAndSeeksPausesAndSavesThePosition()
    {
        CourseCacheInfo row = download();
        ReviewActivity replay = open();
        View tracks = replay.findViewById(R.id.audio_change);
        // The track switch is visible because the row has both tracks.
        assertEquals("both tracks: the switch shows", View.VISIBLE, tracks.getVisibility());
        play(replay, false);
        tracks.performClick();
        // A running animation on the switch shows the tap was accepted rather than ignored.
        assertTrue("the switch to the student track went ahead", tracks.getAnimation() != null);
        // The new track starts, takes the position and pauses again 200 ms later.
        app.advance(300);
        seek(replay, 500);
        // At 500 ms the teacher canvas holds one stroke that was drawn earlier in the record,
        // rebuilt by the seek.
        assertEquals("the page's history", 1, strokes(replay, R.id.drawcanvas_teacher_review_activity));
        // Playing, the teacher's stroke of 1.0-1.2 s follows.
        play(replay, true);
        // While playing, waitFor polls until the stroke at 1.0 to 1.2 s is added.
        waitFor(() -> strokes(replay, R.id.drawcanvas_teacher_review_activity) == 2);
        play(replay, false);

        // A jump forward to 9000 ms rebuilds both canvases for that moment: two teacher strokes
        // and one student stroke.
        seek(replay, 9000);
        assertEquals(2, strokes(replay, R.id.drawcanvas_teacher_review_activity));
        assertEquals(1, strokes(replay, R.id.drawcanvas_student_review_activity));
        assertEquals(9000, progress(replay));
        assertEquals("00:09", text(replay, R.id.tv_start_time));
        // The seeks go back and forth (5500, 7000, 11000, 1500), and each one checks that the
        // canvases are rebuilt for the new moment rather than added to.
        seek(replay, 5500);
        assertEquals("page 2 is empty", 0, strokes(replay, R.id.drawcanvas_teacher_review_activity) + strokes(replay, R.id.drawcanvas_student_review_activity));
        seek(replay, 7000);
        assertEquals("its teacher line", 1, strokes(replay, R.id.drawcanvas_teacher_review_activity));
        seek(replay, 11000);
        assertEquals("the teacher cleaned page 1", 0, strokes(replay, R.id.drawcanvas_teacher_review_activity) + strokes(replay, R.id.drawcanvas_student_review_activity));
        seek(replay, 1500);
        assertEquals(2, strokes(replay, R.id.drawcanvas_teacher_review_activity));
        // The pointer image is hidden at 1500 ms and shown at 2500 ms.
        assertEquals(View.GONE, replay.findViewById(R.id.iv_circle).getVisibility());
        seek(replay, 2500);
        assertEquals("the teacher's pointer", View.VISIBLE, replay.findViewById(R.id.iv_circle).getVisibility());
        assertEquals(2500, progress(replay));

        // Paused: the position stays.
        app.advance(1500);
        // While paused, 1500 ms of looper time leave the progress at 2500.
        assertEquals(2500, progress(replay));

        // Closing the screen stores the position. The DB row then holds progress 2500 and the
        // 12000 ms duration.
        app.closeAll();
        CourseCacheInfo saved = DBUtils.getCourseCacheInfo(TOKEN);
        assertEquals(2500, saved.mCurrentProgress);
        assertEquals(12000, saved.mDuration);
    }

    @Test
    public void testASeekToTheEndAfterTheReplayEndedFinishesLoading()
    {
        download();
        ReviewActivity replay = open();
        // From 11500 ms, 1500 ms of playing runs past the 12000 ms end, so the replay stops on its
        // own.
        seek(replay, 11500);
        app.advance(1500);
        assertFalse("ended", playing(replay));
        // A seek to the very end after the replay ended must still finish loading (settle asserts
        // it), and it leaves the progress at 12000.
        seek(replay, 12000);
        assertEquals(12000, progress(replay));
    }

    @Test
    public void testResumePromptOnlyPastFiveSecondsAndItSeeksToTheSavedPosition()
    {
        CourseCacheInfo row = download();
        // Progress is saved at exactly 5000 first, and the prompt stays hidden. Then 7000 is
        // saved, and the prompt shows.
        row.mCurrentProgress = 5000;
        row.save();
        assertEquals(View.GONE, open().findViewById(R.id.tv_last_play_review_activity).getVisibility());
        app.closeAll();
        row.mCurrentProgress = 7000;
        row.save();
        ReviewActivity replay = open();
        assertEquals(View.VISIBLE, replay.findViewById(R.id.tv_last_play_review_activity).getVisibility());
        // The prompt shows the saved 7000 ms as 00:07.
        assertEquals("上次播放到00:07", text(replay, R.id.tv_last_play_state_review_activity));
        play(replay, false);
        // Tapping the prompt's replay view seeks to the saved position. The start label then reads
        // 00:07, and the teacher canvas holds one stroke.
        replay.findViewById(R.id.tv_replay_review_activity).performClick();
        app.advance(100);
        settle(replay);
        app.advance(1000);
        assertEquals("00:07", text(replay, R.id.tv_start_time));
        assertEquals(1, strokes(replay, R.id.drawcanvas_teacher_review_activity));
    }

    @Test
    public void testSpeedStepsMoveTheDrawingClockAsFastAsTheAudio() throws InterruptedException
    {
        download();
        ReviewActivity replay = open();
        play(replay, false);
        seek(replay, 1000);
        TextView speed = replay.findViewById(R.id.accelerate_play);
        // These are the progress added per tick at each label after a tap: 100 ms at 2.0x, 150 ms
        // at 3.0x and 50 ms at 1.0x. So ten ticks at 2.0x add 1000 ms.
        int[] steps = {100, 150, 50};
        String[] labels = {"2.0x", "3.0x", "1.0x"};
        int expected = progress(replay);
        for (int i = 0; i < steps.length; i++)
        {
            speed.performClick();
            assertEquals(labels[i], speed.getText().toString());
            // Ten ticks of the 50 ms clock, as the timer posts them.
            Thread ticks = new Thread(() -> {
                for (int t = 0; t < 10; t++)
                    EventBus.getDefault().post(new ReviewModelEvent(3));
            });
            ticks.start();
            ticks.join();
            // Starting from 1000, the expected progress runs 2000, 3500, then 4000.
            expected += 10 * steps[i];
            // One second lets the handled ticks reach the seek bar.
            app.advance(1000);
            assertEquals(labels[i], expected, progress(replay));
        }
    }
}
