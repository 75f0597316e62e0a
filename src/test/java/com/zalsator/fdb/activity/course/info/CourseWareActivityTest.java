/*
 * Drives the courseware screen through the test backend. Each test logs in a student, builds the
 * file list from the server's courseware answer for the lesson, opens the screen with that list
 * and taps rows by position. A row's state label switches from the download text to the view text
 * once its file is saved. The network type that the download code sees is set through
 * ReplayDownloads, and it only affects taps made after it is set. Saved files land in a per-user
 * courseware folder under the app's files dir.
 */
package com.zalsator.fdb.activity.course.info;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.model.bean.user.CourseWareBean;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.utils.download.ReplayDownloads;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courseware of a lesson: download on tap, mobile-data prompt, failure, opening the saved file. */
public class CourseWareActivityTest extends BackendTestBase
{
    /** Opened the way the lesson detail opens it. */
    private Activity open(ArrayList<CourseWareBean> files)
    {
        Activity screen = app.start(new Intent(RuntimeEnvironment.getApplication(), CourseWareActivity.class)
                .putExtra("LESSON_TOKEN", "L10001A").putParcelableArrayListExtra("PDF_BUNDLE", files));
        // Advancing 100 ms of looper time lets the list lay out its rows. Without it,
        // findViewByPosition in the helpers below could find nothing.
        app.advance(100);
        return screen;
    }

    private static TextView state(Activity screen, int position)
    {
        RecyclerView list = screen.findViewById(R.id.ry_course_ware);
        // findViewByPosition only returns rows that are currently laid out, so position must be a
        // row the list has already bound.
        return list.getLayoutManager().findViewByPosition(position).findViewById(R.id.courseware_down_state);
    }

    private void tap(Activity screen, int position)
    {
        RecyclerView list = screen.findViewById(R.id.ry_course_ware);
        // The click goes to the whole row view, not its label, so the row's own click handling
        // decides whether to download or to open.
        list.getLayoutManager().findViewByPosition(position).performClick();
    }

    @Test
    public void testTapDownloadsOnWifiAndASecondTapOpensTheSavedFileInAPdfViewer() throws Exception
    {
        loggedInStudent();
        // Wi-Fi is set before the screen opens, so the first tap downloads straight away with no
        // mobile-data prompt.
        ReplayDownloads.network(ConnectivityManager.TYPE_WIFI);
        // The rows are the backend's own answer for the same lesson, fetched blocking, so row 0
        // and row 1 are its two files in that order.
        Activity screen = open(new ArrayList<>(MyRequest.getServerApi().getCourseWare("L10001A").toBlocking().first().getData()));
        assertTrue(AppDriver.visibleTexts(screen).containsAll(Arrays.asList("课件资料", "浮力讲义.pdf", "课后练习.pdf", "下载")));

        tap(screen, 0);
        // waitFor polls until the download finishes and row 0 shows the view text. The saved path
        // is then the user's courseware folder plus the file name.
        waitFor(() -> state(screen, 0).getText().toString().equals("查看"));
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "courseware/13800000001/浮力讲义.pdf");
        // Decoding the first bytes as ASCII checks that the file holds a PDF header, not merely
        // that some file exists.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "US-ASCII").startsWith("%PDF-1.4"));
        // Row 1 still shows the download text, so a tap fetches only the row that was tapped.
        assertEquals("下载", state(screen, 1).getText().toString());

        // A second tap on a downloaded row starts a viewer instead of downloading again. The
        // started intent is read back from the shadow application.
        tap(screen, 0);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(saved.getPath(), view.getStringExtra("PDF_FILEPATH"));
        assertEquals("浮力讲义.pdf", view.getStringExtra("PDF_FILENAME"));
        // Masking with the read-URI flag checks only that bit, so other flags on the intent don't
        // affect the assertion.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void testMobileDataAsksFirstNoNetworkToastsAndAFailedDownloadSaysSo()
    {
        loggedInStudent();
        // This entry is appended after the two backend files, so it becomes row 2, the row whose
        // download is expected to fail.
        CourseWareBean missing = Utils.parseJSON("{\"fileName\":\"缺失.pdf\",\"fileUrl\":\"http://a1.test-server.example/lesson/doc/L10001A/9.pdf\"}", CourseWareBean.class);
        ArrayList<CourseWareBean> files = new ArrayList<>(MyRequest.getServerApi().getCourseWare("L10001A").toBlocking().first().getData());
        files.add(missing);
        Activity screen = open(files);

        // Mobile data is set after the screen opened, so only the taps below see it.
        ReplayDownloads.network(ConnectivityManager.TYPE_MOBILE);
        tap(screen, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.visibleTexts(dialog.getWindow().getDecorView()).contains("当前不是WiFi网络，下载会消耗手机流量，是否继续下载？"));
        // The negative button closes the prompt. After 300 ms the row still shows the download
        // text, meaning nothing was fetched.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.advance(300);
        assertFalse(dialog.isShowing());
        assertEquals("下载", state(screen, 1).getText().toString());
        // A second tap shows a fresh prompt, and its positive button (on the next line) goes ahead
        // with the download over mobile data.
        tap(screen, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> state(screen, 1).getText().toString().equals("查看"));

        // With a network type of -1, a tap only shows the not-connected toast, and row 0 stays
        // undownloaded.
        ReplayDownloads.network(-1);
        tap(screen, 0);
        assertEquals("网络未连接，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals("下载", state(screen, 0).getText().toString());

        ReplayDownloads.network(ConnectivityManager.TYPE_WIFI);
        tap(screen, 2);
        // The failure toast comes asynchronously, so it is polled for; the failed row keeps its
        // download text.
        waitFor(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载", state(screen, 2).getText().toString());
        // Ignoring .tmp names, the folder holds only row 1's file: row 0 was never fetched and the
        // failed row 2 left no final file.
        assertEquals(Collections.singletonList("课后练习.pdf"),
                Arrays.asList(new File(RuntimeEnvironment.getApplication().getFilesDir(), "courseware/13800000001").list((d, n) -> !n.endsWith(".tmp"))));
    }
}
