/*
 * Opens the lesson detail screen from the finished-course list and from the schedule, and checks
 * what it shows and which screens its rows start. Most rows are checked without following them:
 * tap waits for the started intent and returns it, so the test reads its class and extras. A
 * comment saved on the server followed by CourseInfoEvent makes the screen load the lesson again.
 * The download tests set the network type through ReplayDownloads before tapping download. They
 * collect progress through an EventBus subscriber, then check the cache row and files saved for
 * the logged-in account. A stopped proxy port and a no-network setting give the failure paths.
 */
package com.zalsator.fdb.activity.course.info;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.course.ScheduleActivity;
import com.zalsator.fdb.activity.course.info.comment.OldStudentCommentActivity;
import com.zalsator.fdb.activity.course.info.comment.StudentCommentActivity;
import com.zalsator.fdb.activity.course.info.comment.TeacherCommentActivity;
import com.zalsator.fdb.activity.offical.OfficalLessonCommentActivity;
import com.zalsator.fdb.adapter.course.CourseSingleAdapter;
import com.zalsator.fdb.event.course.CourseInfoEvent;
import com.zalsator.fdb.event.course.UpdateDownloadProgressEvent;
import com.zalsator.fdb.fragment.index.MyCoursesTab;
import com.zalsator.fdb.model.bean.course.info.CourseInfo;
import com.zalsator.fdb.model.bean.course.info.LessonsBean;
import com.zalsator.fdb.model.bean.user.CourseWareBean;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.sql.CourseCacheInfo;
import com.zalsator.fdb.utils.DBUtils;
import com.zalsator.fdb.utils.download.ReplayDownloads;
import com.zalsator.fdb.widget.MultiStateView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lesson detail: opened from the course lists and the schedule, the screens it opens, the replay download. */
public class CourseInfoActivityTest extends BackendTestBase
{
    /**
     * From the main screen, 我的课程 → 全部课程 → 完成课程, a tap on the finished lesson's row; the
     * student's own lessons (L10001...) open as his, the one shared to him not.
     */
    private Activity openFromCourseList(String token)
    {
        // Besides reaching the screen, the extras are checked: the lesson travels as a
        // LessonsBean, and ID_IS_EQUAL is true only for tokens starting L10001, the student's own
        // lessons; L10002S is shared to him and gives false.
        Activity detail = MyCoursesTab.openFinishedLesson(app, token);
        assertEquals(token, ((LessonsBean) detail.getIntent().getParcelableExtra("LESSON_BEAN")).getLesson_token());
        assertEquals(token.startsWith("L10001"), detail.getIntent().getBooleanExtra("ID_IS_EQUAL", false));
        return detail;
    }

    /** 课程表, a tap on the row of one of today's lessons (the list's first row is its header). */
    private Activity openFromSchedule(String token)
    {
        // Starting ScheduleActivity directly shows today's lessons; the wait below needs more than
        // one item because item 0 is the header.
        Activity schedule = app.start(new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class));
        RecyclerView list = schedule.findViewById(R.id.rv_course_list);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        CourseSingleAdapter rows = (CourseSingleAdapter) list.getAdapter();
        // Scans the adapter's data for the token; the data index is one less than the list
        // position, so the tap goes to row + 1.
        int row = 0;
        while (!token.equals(rows.getData(row).getLesson_token()))
            row++;
        Activity detail = tapRow(list, row + 1);
        assertEquals(token, detail.getIntent().getStringExtra("LESSON_TOKEN"));
        // From the schedule the lesson travels as a token and a category instead of a LessonsBean,
        // so the screen must ask the server for the rest.
        assertEquals(rows.getData(row).getLesson_category(), detail.getIntent().getIntExtra("LESSON_CATEGORY", 0));
        return detail;
    }

    /** Taps the row and follows the screen it starts, once the lesson is shown. */
    private Activity tapRow(RecyclerView list, int position)
    {
        list.scrollToPosition(position);
        app.advance(50);
        // Scrolling and advancing 50 ms first makes sure the view holder at that position exists
        // before it is clicked.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Activity detail = app.advance(100);
        assertTrue(detail instanceof CourseInfoActivity);
        // The title is filled only when the lesson's data comes back, so a non-empty title marks
        // the screen as loaded.
        waitFor(() -> text(detail, R.id.tv_title_course_info).length() > 0);
        return detail;
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row and returns the screen it started, not followed. */
    private Intent tap(Activity activity, int id)
    {
        activity.findViewById(id).performClick();
        // A one-element array holds the intent because a lambda cannot assign a local variable;
        // the wait stores each polled result there and stops on the first that is not null.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The download progress the controller posts, as it posts it. */
    public static class ProgressSeen
    {
        /**
         * A copy-on-write list, because events may be delivered on another thread while the test
         * reads the list on its own.
         */
        final List<String> progress = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(UpdateDownloadProgressEvent event)
        {
            // Only UPDATE_PROGERSS events are kept; other events of this type are ignored.
            if (event.getType() == UpdateDownloadProgressEvent.UPDATE_PROGERSS)
                progress.add(event.getProgress());
        }
    }

    @Test
    public void testLessonFromTheCourseListShowsAndOpensItsCommentsHomeworkAndCoursewareAndReloadsOnCommentSaved()
    {
        loggedInStudent();
        Activity detail = openFromCourseList("L10001A");
        LessonsBean row = detail.getIntent().getParcelableExtra("LESSON_BEAN");
        // The date is the first ten characters of the start time, so a start of 2026-09-21
        // 19:00:00 with a range of 19:00-20:00 reads 2026-09-21 19:00-20:00.
        assertTrue(AppDriver.visibleTexts(detail).containsAll(Arrays.asList("课程详情", "物理", "浮力",
                "张老师  华东师范大学", row.getStart_time().substring(0, 10) + " " + row.getTime_range(), "未评价", "课后作业", "课件资料", "下载")));

        Intent comment = tap(detail, R.id.ll_comment_course_info);
        assertEquals(StudentCommentActivity.class.getName(), comment.getComponent().getClassName());
        CourseInfo info = comment.getParcelableExtra("LESSON_DETAIL");
        assertEquals("L10001A", info.getLesson_token());
        assertEquals(1, info.getLesson_category());
        // A lesson not yet commented opens StudentCommentActivity without HAS_COMMENT, so the
        // comment can be written.
        assertFalse(comment.hasExtra("HAS_COMMENT"));

        Intent teacher = tap(detail, R.id.ll_teacher_comment_course_info);
        assertEquals(OfficalLessonCommentActivity.class.getName(), teacher.getComponent().getClassName());
        // The teacher's comment screen gets its data in one bundle under BUNDLE, including
        // subject, start time, teacher and the student's school.
        Bundle b = teacher.getBundleExtra("BUNDLE");
        assertEquals("L10001A", b.getString("LESSON_TOKEN"));
        assertEquals(4, b.getInt("LESSON_STATES"));
        assertEquals(Arrays.asList("物理", row.getStart_time(), "张老师", "第一中学"), Arrays.asList(b.getString("LESSON_SUBJECT"),
                b.getString("START_TIME"), b.getString("TEACHER_NAME"), b.getString("STU_SCHOOL")));

        Intent homework = tap(detail, R.id.ll_homework_course_info);
        assertEquals(CourseHomeworkActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals("L10001A", homework.getBundleExtra("MCOURSEHOMEWORK").getString("COURSE_HOMEWORK_LESSON_TOKEN"));

        Intent courseware = tap(detail, R.id.ll_courseware_course_info);
        assertEquals(CourseWareActivity.class.getName(), courseware.getComponent().getClassName());
        assertEquals("L10001A", courseware.getStringExtra("LESSON_TOKEN"));
        ArrayList<CourseWareBean> files = courseware.getParcelableArrayListExtra("PDF_BUNDLE");
        assertEquals("浮力讲义.pdf", files.get(0).getFileName());
        // The courseware screen gets the lesson's files in the intent; this lesson has two,
        // 浮力讲义.pdf first.
        assertEquals(2, files.size());

        // A comment saved as the comment screen saves it, which then posts CourseInfoEvent: the
        // lesson, asked for again, is commented.
        MyRequest.getServerApi().saveComment("1", "L10001A", new JSONObject(), "1").toBlocking().first();
        // The post alone makes the screen load the lesson again; the label turns to 已评价 only
        // because the comment was saved on the server first.
        EventBus.getDefault().post(new CourseInfoEvent());
        waitFor(() -> text(detail, R.id.tv_comment_course_info).equals("已评价"));
    }

    @Test
    public void testCommentedLessonOfTheOldVersionOpensTheOldScreensReadOnly()
    {
        loggedInStudent();
        Activity detail = openFromCourseList("L10001B");
        assertTrue(AppDriver.visibleTexts(detail).containsAll(Arrays.asList("相似三角形", "已评价")));

        Intent comment = tap(detail, R.id.ll_comment_course_info);
        // Lesson category 2 with a comment opens OldStudentCommentActivity with HAS_COMMENT,
        // read-only, instead of the new comment screen.
        assertEquals(OldStudentCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertTrue(comment.hasExtra("HAS_COMMENT"));
        assertEquals("L10001B", ((CourseInfo) comment.getParcelableExtra("LESSON_DETAIL")).getLesson_token());

        Intent teacher = tap(detail, R.id.ll_teacher_comment_course_info);
        assertEquals(TeacherCommentActivity.class.getName(), teacher.getComponent().getClassName());
        Bundle b = teacher.getBundleExtra("BUNDLE");
        // For this lesson the teacher's comment opens TeacherCommentActivity rather than
        // OfficalLessonCommentActivity, with the lesson's category in the bundle.
        assertEquals(Arrays.asList("L10001B", 2, 4), Arrays.asList(b.getString("LESSON_TOKEN"), b.getInt("LESSON_CATEGORY"), b.getInt("LESSON_STATES")));
    }

    @Test
    public void testSharedLessonOffersNoOwnCommentOrHomeworkAndAnUnknownLessonShowsTheErrorPage()
    {
        loggedInStudent();
        Activity shared = openFromCourseList("L10002S");
        assertEquals("氧化还原反应", text(shared, R.id.tv_title_course_info));
        // For a lesson shared to the student, the block for his own comment and homework is hidden
        // while the teacher's comment stays.
        assertEquals(View.GONE, shared.findViewById(R.id.ll_own_course_info).getVisibility());
        assertEquals(View.VISIBLE, shared.findViewById(R.id.ll_teacher_comment_course_info).getVisibility());
        // The schedule's extras name no owner: the lesson's share mark tells.
        Activity sharedFromSchedule = app.start(new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class)
                .putExtra("LESSON_CATEGORY", 1).putExtra("LESSON_TOKEN", "L10002S"));
        // Started with only a category and a token, the screen must learn that the lesson is
        // shared from the lesson data itself, and still hides the student's own block.
        waitFor(() -> text(sharedFromSchedule, R.id.tv_title_course_info).length() > 0);
        assertEquals(View.GONE, sharedFromSchedule.findViewById(R.id.ll_own_course_info).getVisibility());
        // A lesson without a replay offers no download.
        Activity future = openFromSchedule("L10001C");
        assertEquals("压强", text(future, R.id.tv_title_course_info));
        assertEquals(View.GONE, future.findViewById(R.id.ll_download_course_info).getVisibility());

        // A token the server does not know gives the error page and the server's message as a
        // toast.
        Activity unknown = app.start(new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class)
                .putExtra("LESSON_CATEGORY", 1).putExtra("LESSON_TOKEN", "L99999X"));
        MultiStateView page = unknown.findViewById(R.id.msv_course_info);
        waitFor(() -> page.getState() == MultiStateView.PageState.ERROR);
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testReplayDownloadsOverWifiIntoARowOfTheAccountWithProgress() throws IOException
    {
        loggedInStudent();
        // The network type is set before opening the screen, and Wi-Fi lets the download start
        // without the mobile-data dialog.
        ReplayDownloads.network(ConnectivityManager.TYPE_WIFI);
        Activity detail = openFromCourseList("L10001A");
        TextView state = detail.findViewById(R.id.tv_download_course_info);
        ProgressSeen seen = new ProgressSeen();
        // The subscriber is registered before the tap so it sees the first progress event, and
        // unregistered once 已下载 shows.
        EventBus.getDefault().register(seen);
        detail.findViewById(R.id.ll_download_course_info).performClick();
        waitFor(() -> state.getText().toString().equals("已下载"));
        EventBus.getDefault().unregister(seen);
        // At least one step under 100 shows progress came in steps; the list's text is the failure
        // message.
        assertTrue(seen.progress.toString(), seen.progress.stream().anyMatch(p -> Integer.parseInt(p) < 100));
        assertEquals("100", seen.progress.get(seen.progress.size() - 1));

        // The cache row is found by lesson token and belongs to the logged-in phone; a fully read
        // data file has its read length equal to its total length.
        CourseCacheInfo row = DBUtils.getCourseCacheInfo("L10001A");
        assertEquals("13800000001", row.mUserPhone);
        assertEquals("浮力", row.title);
        assertTrue(row.mDataFileCountLength > 0 && row.mMediaFileCountLength > 0 && row.mStuMediaFileCountLength > 0);
        assertEquals(row.mDataFileCountLength, row.mDataFileReadLength);
        // The student media file on disk is as long as the length recorded for it.
        assertEquals(row.mStuMediaFileCountLength, new File(row.mStuMediaFilePath).length());
        try (BufferedReader record = new BufferedReader(new FileReader(row.mRealDataFilePath)))
        {
            // The replay record's first line is a number, a colon and a JSON array starting with
            // "roominfo" and an object.
            assertTrue(record.readLine().matches("\\d+:\\[\"roominfo\",\\{.*\\}\\]"));
        }
    }

    @Test
    public void testNoNetworkMobileDataAndAFailedDownload()
    {
        loggedInStudent();
        ReplayDownloads.network(ConnectivityManager.TYPE_WIFI);
        Activity detail = openFromCourseList("L10001A");
        TextView state = detail.findViewById(R.id.tv_download_course_info);

        // With a network type of -1 the tap gives the no-network toast and saves no cache row.
        ReplayDownloads.network(-1);
        detail.findViewById(R.id.ll_download_course_info).performClick();
        waitFor(() -> "网络未连接，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(DBUtils.getCourseCacheInfo("L10001A"));

        // A server that cannot be reached: the download fails and can be started again.
        ReplayDownloads.network(ConnectivityManager.TYPE_MOBILE);
        // The current proxy port is saved so it can be restored after the failure; port 1 makes
        // the download's requests fail.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        detail.findViewById(R.id.ll_download_course_info).performClick();
        // On mobile data the tap first shows a confirm dialog about data use; the positive button
        // starts the download.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.visibleTexts(dialog.getWindow().getDecorView()).contains("当前不是WiFi网络，下载会消耗手机流量，是否继续下载？"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the label returns to 下载, so the same row can start the download again.
        assertEquals("下载", state.getText().toString());
        System.setProperty("http.proxyPort", port);

        // With the proxy restored, the retry on mobile data again needs the dialog's confirmation
        // before it finishes as 已下载.
        detail.findViewById(R.id.ll_download_course_info).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> state.getText().toString().equals("已下载"));
    }
}
