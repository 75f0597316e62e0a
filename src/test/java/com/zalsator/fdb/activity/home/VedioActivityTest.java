/*
 * Drives VedioActivity, which reads VEDIO_URL, VEDIO_TITLE and optionally VEDIO_BEAN_ID from a
 * BUNDLE extra. It plays on Robolectric's ShadowMediaPlayer, where a URL's length and preparation
 * time are registered before it is played. One test reaches the player from the home tab's intro
 * pages, and one covers an empty URL and one that fails during playback. The last uses a saved
 * VedioBean row: playback resumes at its stored position, the stop position is written back when
 * the screen closes, and a later run sets its status to 2.
 */
package com.zalsator.fdb.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.fragment.home.TeacherNewFragment;
import com.zalsator.fdb.fragment.index.HomeFragment;
import com.zalsator.fdb.model.bean.whiteboard.VedioBean;
import com.zalsator.fdb.model.bean.whiteboard.VedioBean_Table;
import com.zalsator.fdb.widget.video.IjkVideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static com.zalsator.fdb.fragment.index.HomeFragmentTest.openHome;
import static com.zalsator.fdb.fragment.index.HomeFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Intro videos: the home tab's video pages play in VedioActivity, on the media player stand-in. */
public class VedioActivityTest extends BackendTestBase
{
    private static final String VIDEO = "http://a1.test-server.example/media/video1.mp4";

    /** A video of that length, ready 100 ms after it is asked for. */
    private static void playable(String url, int millis)
    {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 100));
    }

    /** VedioActivity with the "BUNDLE" extra the app builds. */
    private Activity play(Bundle bundle)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VedioActivity.class);
        intent.putExtra("BUNDLE", bundle);
        return app.start(intent);
    }

    private static Bundle video(String url, String title)
    {
        Bundle bundle = new Bundle();
        bundle.putString("VEDIO_URL", url);
        bundle.putString("VEDIO_TITLE", title);
        return bundle;
    }

    @Test
    public void testTappingAnIntroVideoPlaysIt()
    {
        returningVisitor();
        playable(VIDEO, 60000);
        HomeFragment home = openHome(app);
        ViewPager videos = home.getView().findViewById(R.id.vp_about_fudaojun);
        // Three child pages mean the pager has created its intro fragments. The one whose POSITION
        // argument is 0 is then picked from the home fragment's child fragment manager.
        until(app, () -> videos.getAdapter() != null && videos.getChildCount() == 3);
        TeacherNewFragment first = null;
        for (Fragment f : home.getChildFragmentManager().getFragments())
            if (f instanceof TeacherNewFragment && f.getArguments().getInt("POSITION") == 0)
                first = (TeacherNewFragment) f;
        first.getView().performClick();
        Activity player = app.advance(300);
        assertTrue(player instanceof VedioActivity);
        assertEquals("认识一对一辅导", ((TextView) player.findViewById(R.id.tv_actionbar_title)).getText().toString());
        IjkVideoView view = player.findViewById(R.id.video_view);
        until(app, view::isPlaying);
        // The loading overlay is gone once playback runs.
        assertEquals(android.view.View.GONE, player.findViewById(R.id.rl_loading).getVisibility());

        // The toolbar's back icon closes the player and frees it.
        player.findViewById(R.id.rl_nav_ic_back).performClick();
        assertTrue(player.isFinishing());
        // closeAll takes the player through the rest of its lifecycle, and only then is the view's
        // duration read.
        app.closeAll();
        assertEquals(-1, view.getDuration());
    }

    @Test
    public void testEmptyAddressClosesAndAnUnplayableOneSaysSo()
    {
        Activity empty = play(video("", "家长说"));
        // An empty URL finishes the screen at once and shows the missing-video toast.
        assertTrue(empty.isFinishing());
        assertEquals("啊哦，视频不存在~", ShadowToast.getTextOfLatestToast());

        // The stream breaks off half a second into playback.
        String broken = "http://a1.test-server.example/media/video3.mp4";
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 100);
        // The error is scheduled 500 ms into playback. Advancing 1000 ms covers both the 100 ms
        // preparation and that point.
        info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken), info);
        Activity player = play(video(broken, "家长说"));
        app.advance(1000);
        assertEquals("啊哦，视频加载错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(!((IjkVideoView) player.findViewById(R.id.video_view)).isPlaying());
    }

    @Test
    public void testTeacherTestVideoResumesStoresItsPositionAndCompletes()
    {
        // Row 7 stores a stopped position of 3000 ms in its duration field, for a video registered
        // as 5000 ms long. VEDIO_BEAN_ID ties the screen to this row.
        VedioBean row = new VedioBean();
        row.id = 7;
        row.duration = 3000;
        row.save();
        playable(VIDEO, 5000);
        Bundle bundle = video(VIDEO, "试讲视频");
        bundle.putLong("VEDIO_BEAN_ID", 7);

        Activity player = play(bundle);
        IjkVideoView view = player.findViewById(R.id.video_view);
        until(app, view::isPlaying);
        // Playback starts at the stored 3000 ms, not from zero.
        assertTrue(view.getCurrentPosition() >= 3000);
        app.advance(1000);
        app.closeAll();
        int stopped = stored().duration;
        // One more second of play puts the saved position near 3000 + 1000 = 4000. The lower bound
        // of 3900 allows for timing slack, and the upper bound stays below the 5000 ms length.
        // Status 0 shows the video did not finish.
        assertTrue("stopped at " + stopped, stopped >= 3900 && stopped < 5000);
        assertEquals(0, stored().status);

        player = play(bundle);
        IjkVideoView again = player.findViewById(R.id.video_view);
        // Reopening resumes at the newly saved position. Left to run past the 5000 ms length, the
        // row reaches status 2.
        until(app, () -> again.getCurrentPosition() >= stopped);
        until(app, () -> stored().status == 2);
    }

    private static VedioBean stored()
    {
        // The row is read again on each call, so polling sees what the activity has written since.
        return new Select().from(VedioBean.class).where(VedioBean_Table.id.eq(7L)).querySingle();
    }
}
