/*
 * Checks the network test screen against a running server and a stopped one. It also checks how it
 * grades the scores an engine reports. runTest() clicks start, waits for the finish view, compares
 * the shown grade with the stored TestResult and confirms that the worker thread threw nothing.
 * grade() feeds scores straight into initVoiceError() and reads the label.
 */
package com.zalsator.fdb.activity.user.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.sql.TestResult;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 网络测试: measures the link to the app's server, shows the grade and stores it. */
public class NetTestActivityTest extends BackendTestBase
{
    private static String testing(Activity screen)
    {
        return ((TextView) screen.findViewById(R.id.tv_testing)).getText().toString();
    }

    private String runTest(boolean serverDown) throws InterruptedException
    {
        // On a device an exception on the test's worker thread ends the whole app.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The default handler collects exceptions from any thread, so a crash on the worker fails
        // the check below instead of being lost.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        loggedInStudent();
        if (serverDown)
        {
            // With the server stopped, every measurement fails, which is expected to grade as 无网络.
            backend.stop();
            backend = null;
        }
        Activity screen = app.start(new Intent(RuntimeEnvironment.getApplication(), NetTestActivity.class));
        screen.findViewById(R.id.btn_start_test).performClick();
        // The button reads 测试中 while the test runs and 测试结束 once it has finished.
        assertEquals("测试中", ((TextView) screen.findViewById(R.id.btn_start_test)).getText().toString());
        waitFor(() -> screen.findViewById(R.id.tv_finish_test).getVisibility() == View.VISIBLE);
        assertEquals("测试结束", ((TextView) screen.findViewById(R.id.btn_start_test)).getText().toString());
        TestResult stored = new Select().from(TestResult.class).querySingle();
        assertTrue(stored.testDone);
        assertEquals(stored.netResult, testing(screen).replace("当前网络质量：", ""));
        // Joins any thread named "net-test" so that a late exception is in the list before it is
        // checked.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().equals("net-test"))
                thread.join();
        assertEquals("[]", crashes.toString());
        return stored.netResult;
    }

    @Test
    public void testAQuickServerGradesGood() throws InterruptedException
    {
        assertEquals("良好", runTest(false));
    }

    @Test
    public void testAServerThatCantBeReachedGradesNoNetwork() throws InterruptedException
    {
        assertEquals("无网络", runTest(true));
    }

    /** The grade of four "net_test" scores (1 best ... 6 down, 0 no answer), as an engine reports them. */
    private String grade(int... scores)
    {
        ActivityController<NetTestActivity> controller = Robolectric.buildActivity(NetTestActivity.class).setup();
        // An "echo_test" report comes first, followed by one "NET_TEST" report per score.
        controller.get().initVoiceError(1, null, null, "echo_test");
        for (int score : scores)
            controller.get().initVoiceError(score, null, null, "NET_TEST");
        // Idling the main looper runs the UI updates posted by those reports before the label is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String grade = testing(controller.get()).replace("当前网络质量：", "");
        controller.pause().stop().destroy();
        return grade;
    }

    @Test
    public void testTheAverageScoreGivesTheGrade()
    {
        // Means 2 → 良好, 2.75 → 一般, 4 → 一般 and 4.75 → 糟糕, so the 良好/一般 boundary lies in (2, 2.75]
        // and the 一般/糟糕 boundary in (4, 4.75]. 6,6,0,0 has a mean of 3, yet it grades 无网络, so
        // zeros are not simply averaged in.
        assertEquals("良好", grade(1, 2, 2, 3));
        assertEquals("一般", grade(2, 3, 3, 3));
        assertEquals("一般", grade(4, 4, 4, 4));
        assertEquals("糟糕", grade(5, 5, 4, 5));
        assertEquals("无网络", grade(6, 6, 6, 6));
        assertEquals("无网络", grade(0, 0, 0, 0));
        assertEquals("无网络", grade(6, 6, 0, 0));
    }
}
