package com.zalsator.fdb.activity.course.info;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.course.info.comment.OldStudentCommentActivity;
import com.zalsator.fdb.activity.course.info.comment.StudentCommentActivity;
import com.zalsator.fdb.activity.course.info.comment.TeacherCommentActivity;
import com.zalsator.fdb.activity.offical.OfficalLessonCommentActivity;
import com.zalsator.fdb.event.course.CourseInfoEvent;
import com.zalsator.fdb.event.course.UpdateDownloadProgressEvent;
import com.zalsator.fdb.model.bean.course.info.CourseInfo;
import com.zalsator.fdb.model.bean.course.info.LessonsBean;
import com.zalsator.fdb.model.bean.user.CourseWareBean;
import com.zalsator.fdb.sql.CourseCacheInfo;
import com.zalsator.fdb.utils.DBUtils;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.utils.download.ReplayDownloads;
import com.zalsator.fdb.widget.MultiStateView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import standin.LessonApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lesson detail: opened from the course lists and the schedule, the screens it opens, the replay download. */
public class CourseInfoActivityTest extends BackendTestBase
{
    /** Started the way MyCourseFragment's tap builds its extras. */
    private Activity openFromCourseList(String token, int category, boolean own)
    {
        LessonsBean lesson = Utils.parseJSON("{\"lesson_token\":\"" + token + "\",\"lesson_category\":" + category + "}", LessonsBean.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("LESSON_BEAN", lesson);
        bundle.putBoolean("ID_IS_EQUAL", own);
        return open(bundle);
    }

    /** Started the way ScheduleActivity's tap builds its extras. */
    private Activity openFromSchedule(String token, int category)
    {
        Bundle extras = new Bundle();
        extras.putInt("LESSON_CATEGORY", category);
        extras.putString("LESSON_TOKEN", token);
        return open(extras);
    }

    private Activity open(Bundle extras)
    {
        Activity detail = app.start(new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class).putExtras(extras));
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
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The download progress the controller posts, as it posts it. */
    public static class ProgressSeen
    {
        final List<String> progress = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(UpdateDownloadProgressEvent event)
        {
            if (event.getType() == UpdateDownloadProgressEvent.UPDATE_PROGERSS)
                progress.add(event.getProgress());
        }
    }

    @Test
    public void testLessonFromTheCourseListShowsAndOpensItsCommentsHomeworkAndCoursewareAndReloadsOnCommentSaved()
    {
        loggedInStudent();
        Activity detail = openFromCourseList("L10001A", 1, true);
        assertTrue(AppDriver.visibleTexts(detail).containsAll(Arrays.asList("课程详情", "数学", "二次函数的图像",
                "王老师  北京师范大学", "2024-03-02 18:00-19:00", "未评价", "课后作业", "课件资料", "下载")));

        Intent comment = tap(detail, R.id.ll_comment_course_info);
        assertEquals(StudentCommentActivity.class.getName(), comment.getComponent().getClassName());
        CourseInfo info = comment.getParcelableExtra("LESSON_DETAIL");
        assertEquals("L10001A", info.getLesson_token());
        assertEquals(1, info.getLesson_category());
        assertFalse(comment.hasExtra("HAS_COMMENT"));

        Intent teacher = tap(detail, R.id.ll_teacher_comment_course_info);
        assertEquals(OfficalLessonCommentActivity.class.getName(), teacher.getComponent().getClassName());
        Bundle b = teacher.getBundleExtra("BUNDLE");
        assertEquals("L10001A", b.getString("LESSON_TOKEN"));
        assertEquals(4, b.getInt("LESSON_STATES"));
        assertEquals(Arrays.asList("数学", "2024-03-02 18:00:00", "王老师", "第一中学"), Arrays.asList(b.getString("LESSON_SUBJECT"),
                b.getString("START_TIME"), b.getString("TEACHER_NAME"), b.getString("STU_SCHOOL")));

        Intent homework = tap(detail, R.id.ll_homework_course_info);
        assertEquals(CourseHomeworkActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals("L10001A", homework.getBundleExtra("MCOURSEHOMEWORK").getString("COURSE_HOMEWORK_LESSON_TOKEN"));

        Intent courseware = tap(detail, R.id.ll_courseware_course_info);
        assertEquals(CourseWareActivity.class.getName(), courseware.getComponent().getClassName());
        assertEquals("L10001A", courseware.getStringExtra("LESSON_TOKEN"));
        ArrayList<CourseWareBean> files = courseware.getParcelableArrayListExtra("PDF_BUNDLE");
        assertEquals("二次函数讲义.pdf", files.get(0).getFileName());
        assertEquals(2, files.size());

        // A comment screen that saved posts CourseInfoEvent: the lesson is asked for again.
        LessonApi lessons = backend.area(LessonApi.class);
        assertEquals(1, lessons.detailRequests().size());
        EventBus.getDefault().post(new CourseInfoEvent());
        waitFor(() -> lessons.detailRequests().size() == 2);
    }

    @Test
    public void testCommentedLessonOfTheOldVersionFromTheScheduleOpensTheOldScreensReadOnly()
    {
        loggedInStudent();
        Activity detail = openFromSchedule("L10001B", 2);
        assertTrue(AppDriver.visibleTexts(detail).containsAll(Arrays.asList("一般过去时", "已评价")));

        Intent comment = tap(detail, R.id.ll_comment_course_info);
        assertEquals(OldStudentCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertTrue(comment.hasExtra("HAS_COMMENT"));
        assertEquals("L10001B", ((CourseInfo) comment.getParcelableExtra("LESSON_DETAIL")).getLesson_token());

        Intent teacher = tap(detail, R.id.ll_teacher_comment_course_info);
        assertEquals(TeacherCommentActivity.class.getName(), teacher.getComponent().getClassName());
        Bundle b = teacher.getBundleExtra("BUNDLE");
        assertEquals(Arrays.asList("L10001B", 2, 4), Arrays.asList(b.getString("LESSON_TOKEN"), b.getInt("LESSON_CATEGORY"), b.getInt("LESSON_STATES")));
    }

    @Test
    public void testSharedLessonOffersNoOwnCommentOrHomeworkAndAnUnknownLessonShowsTheErrorPage()
    {
        loggedInStudent();
        Activity shared = openFromCourseList("L10002S", 1, false);
        assertEquals(View.GONE, shared.findViewById(R.id.ll_own_course_info).getVisibility());
        assertEquals(View.VISIBLE, shared.findViewById(R.id.ll_teacher_comment_course_info).getVisibility());
        // A lesson without a replay offers no download.
        Activity future = openFromSchedule("L10001C", 1);
        assertEquals(View.GONE, future.findViewById(R.id.ll_download_course_info).getVisibility());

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
        ReplayDownloads.network(ConnectivityManager.TYPE_WIFI);
        Activity detail = openFromCourseList("L10001A", 1, true);
        TextView state = detail.findViewById(R.id.tv_download_course_info);
        ProgressSeen seen = new ProgressSeen();
        EventBus.getDefault().register(seen);
        detail.findViewById(R.id.ll_download_course_info).performClick();
        waitFor(() -> state.getText().toString().equals("已下载"));
        EventBus.getDefault().unregister(seen);
        assertTrue(seen.progress.toString(), seen.progress.stream().anyMatch(p -> Integer.parseInt(p) < 100));
        assertEquals("100", seen.progress.get(seen.progress.size() - 1));

        CourseCacheInfo row = DBUtils.getCourseCacheInfo("L10001A");
        assertEquals("13800000001", row.mUserPhone);
        assertEquals("二次函数的图像", row.title);
        assertTrue(row.mDataFileCountLength > 0 && row.mMediaFileCountLength > 0 && row.mStuMediaFileCountLength > 0);
        assertEquals(row.mDataFileCountLength, row.mDataFileReadLength);
        assertEquals(row.mStuMediaFileCountLength, new File(row.mStuMediaFilePath).length());
        try (BufferedReader record = new BufferedReader(new FileReader(row.mRealDataFilePath)))
        {
            assertTrue(record.readLine().matches("\\d+:\\[\"roominfo\",\\{.*\\}\\]"));
        }
    }

    @Test
    public void testNoNetworkMobileDataAndAFailedDownload()
    {
        loggedInStudent();
        ReplayDownloads.network(ConnectivityManager.TYPE_WIFI);
        Activity detail = openFromCourseList("L10001A", 1, true);
        TextView state = detail.findViewById(R.id.tv_download_course_info);

        ReplayDownloads.network(-1);
        detail.findViewById(R.id.ll_download_course_info).performClick();
        waitFor(() -> "网络未连接，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(DBUtils.getCourseCacheInfo("L10001A"));

        // A server that cannot be reached: the download fails and can be started again.
        ReplayDownloads.network(ConnectivityManager.TYPE_MOBILE);
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        detail.findViewById(R.id.ll_download_course_info).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.visibleTexts(dialog.getWindow().getDecorView()).contains("当前不是WiFi网络，下载会消耗手机流量，是否继续下载？"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载", state.getText().toString());
        System.setProperty("http.proxyPort", port);

        detail.findViewById(R.id.ll_download_course_info).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> state.getText().toString().equals("已下载"));
    }
}
