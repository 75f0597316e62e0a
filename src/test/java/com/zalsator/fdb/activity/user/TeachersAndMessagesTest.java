/*
 * Drives the teacher list and the message centre against the test backend as a logged-in student,
 * reading what they render through AppDriver and the row and text helpers imported from
 * AllCoursesActivityTest. Both screens fill their lists asynchronously, so each test first waits
 * for one known text to appear and only then takes its snapshot. The message test checks the
 * unread marker, taps a row to clear it, and checks that a row with a link starts the web screen.
 * It then opens a second instance of the screen to show the read state lasted beyond the first
 * one.
 */
package com.zalsator.fdb.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.web.NewWebviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.zalsator.fdb.activity.user.AllCoursesActivityTest.row;
import static com.zalsator.fdb.activity.user.AllCoursesActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的老师 and 消息中心, the centre's rows to the student's teachers and messages. */
public class TeachersAndMessagesTest extends BackendTestBase
{
    private Activity open(Class<? extends Activity> screen)
    {
        // Starts the given screen through the app driver and returns the activity that was
        // started.
        return app.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void testTheHeadTeacherAndTheLessonTeachersShow()
    {
        loggedInStudent();
        Activity teachers = open(MyTeacherActivity.class);
        // Waiting for one name ensures the backend response has been bound before the snapshot on
        // the next line is taken.
        waitFor(() -> AppDriver.visibleTexts(teachers).contains("陈老师"));
        List<String> texts = AppDriver.visibleTexts(teachers);
        assertTrue(texts.containsAll(Arrays.asList("王老师", "数学 · 北京师范大学", "张老师", "物理 · 华东师范大学")));
        LinearLayout head = teachers.findViewById(R.id.ll_head_teacher_my_teacher_activity);
        // Only the first child of the head-teacher container is checked, and its phone field must
        // be visible.
        assertEquals(View.VISIBLE, head.getChildAt(0).findViewById(R.id.tv_phone_item_my_teacher).getVisibility());
    }

    @Test
    public void testOpeningAnUnreadMessageMarksItReadAndALinkOpensItsPage()
    {
        loggedInStudent();
        Activity messages = open(MsgCenterActivity.class);
        waitFor(() -> AppDriver.visibleTexts(messages).contains("课程安排通知"));
        // Going by the assertions that follow, row 0 is the unread message and row 1 has already
        // been read.
        View unread = row(messages, R.id.ry_msg_center_activity, 0);
        assertEquals("2024-10-19 12:00", text(unread, R.id.tv_time_item_msg_center));
        assertEquals(View.VISIBLE, unread.findViewById(R.id.tv_unread_item_msg_center).getVisibility());
        assertEquals(View.GONE, row(messages, R.id.ry_msg_center_activity, 1).findViewById(R.id.tv_unread_item_msg_center).getVisibility());

        unread.performClick();
        // The marker clears asynchronously after the click, so the test polls instead of asserting
        // at once.
        waitFor(() -> row(messages, R.id.ry_msg_center_activity, 0).findViewById(R.id.tv_unread_item_msg_center).getVisibility() == View.GONE);
        row(messages, R.id.ry_msg_center_activity, 1).performClick();
        // getNextStartedActivity consumes the recorded intent, so this reads the screen launched
        // by the click on row 1.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://a1.test-server.example/h5/welcome", page.getStringExtra("URL_WEB_ACTIVITY"));

        // A fresh instance loads the list again, so row 0 still lacking the marker shows the read
        // state was kept and not only changed on screen.
        Activity again = open(MsgCenterActivity.class);
        waitFor(() -> AppDriver.visibleTexts(again).contains("课程安排通知"));
        assertEquals(View.GONE, row(again, R.id.ry_msg_center_activity, 0).findViewById(R.id.tv_unread_item_msg_center).getVisibility());
    }
}
