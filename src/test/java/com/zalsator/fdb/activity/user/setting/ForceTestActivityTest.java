/*
 * Runs the forced device test from start to end with a faked microphone. It goes through the audio
 * test and then the network test, checks that each result is stored in the single TestResult row,
 * and ends on the main screen with the course tab shown. Each step moves to the next activity by a
 * click followed by a clock advance.
 */
package com.zalsator.fdb.activity.user.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.fragment.index.CurriculumFragment;
import com.zalsator.fdb.sql.TestResult;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forced device test: audio, then network, then the main screen's course tab. */
public class ForceTestActivityTest extends BackendTestBase
{
    @After
    public void silence()
    {
        // The audio source is static, shared state, so it is cleared to stop later tests from
        // reading this fake microphone.
        ShadowAudioRecord.clearSource();
    }

    private static String text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void tap(Activity screen, int id)
    {
        screen.findViewById(id).performClick();
        app.advance(100);
    }

    @Test
    public void testTheForcedTestRunsThroughAudioAndNetworkAndIsStoredAsDone()
    {
        loggedInStudent();
        // Granting the permission up front keeps the recording step from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The student speaks into the microphone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource()
        {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking)
            {
                // Every sample is set to 8000, a steady loud signal. Returning the full size makes
                // each read look complete.
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 8000);
                return sizeInShorts;
            }
        });

        Activity force = app.start(new Intent(RuntimeEnvironment.getApplication(), ForceTestActivity.class));
        assertEquals("设备测试", text(force, R.id.text_top_bar));
        force.findViewById(R.id.start_test_btn).performClick();
        // advance() returns the activity that is current once the clock has moved 300 ms.
        Activity audio = app.advance(300);
        assertTrue(audio instanceof AudioTestActivity);
        // The back button is hidden during the forced test, so the user cannot leave the flow.
        assertEquals(View.GONE, audio.findViewById(R.id.back_top_bar).getVisibility());
        // The audio test's steps must run in this order: play a sound, confirm it was heard, then
        // record.
        tap(audio, R.id.btn_play_sound_audio_test);
        tap(audio, R.id.btn_heard_audio_test);
        tap(audio, R.id.btn_start_record_audio_test);
        waitFor(() -> audio.findViewById(R.id.tv_finish_audio_test).getVisibility() == View.VISIBLE);
        assertEquals("测试结果：正常", text(audio, R.id.tv_result_audio_test));
        // querySingle() reads the one TestResult row that the audio step wrote.
        assertEquals("正常", new Select().from(TestResult.class).querySingle().audioResult);

        assertEquals("下一步：网络测试", text(audio, R.id.tv_finish_audio_test));
        audio.findViewById(R.id.tv_finish_audio_test).performClick();
        Activity net = app.advance(300);
        assertTrue(net instanceof NetTestActivity);
        assertEquals(View.VISIBLE, net.findViewById(R.id.text2_right_top_bar).getVisibility());
        tap(net, R.id.btn_start_test);
        waitFor(() -> net.findViewById(R.id.tv_finish_test).getVisibility() == View.VISIBLE);
        TestResult stored = new Select().from(TestResult.class).querySingle();
        assertEquals("良好", stored.netResult);
        // testDone is expected to be set only once the network step has also stored its grade.
        assertTrue(stored.testDone);

        net.findViewById(R.id.tv_finish_test).performClick();
        Activity main = app.advance(500);
        assertTrue(main instanceof MainActivity);
        Fragment shown = null;
        // The loop keeps the last fragment that is not hidden, which must be the course tab.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (!f.isHidden())
                shown = f;
        assertTrue(shown instanceof CurriculumFragment);
    }
}
