/*
 * Drives the study-plan screen against the backend server and reads back what the server received.
 * The first test opens the screen the way the main screen does and checks that the subject grid
 * folds to three subjects plus 更多 and reorders on a pick. It then confirms the first value of each
 * picker, submits, and checks the success page and the new screen its button opens. The second
 * test stops the server to reach the error page, then starts a new one before tapping retry. Every
 * helper acts through the inherited app driver and follows each tap with app.advance, so the UI
 * has run before the next read.
 */
package com.zalsator.fdb.activity.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.event.course.MainCourseEvent;
import com.zalsator.fdb.widget.MultiStateView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.BackendServer;
import standin.CourseApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** 制定学习计划: subject, start, length, device and a note go to the course adviser. */
public class PlanActivityTest extends BackendTestBase
{
    /** The way the app opens it: MainActivity on MainCourseEvent(1). */
    private Activity openPlan()
    {
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.advance(300);
        // The event is posted only after MainActivity has had 300 ms to start, because
        // MainActivity answers it by starting the plan screen; posted earlier, nothing would start
        // PlanActivity.
        EventBus.getDefault().post(new MainCourseEvent(1));
        Activity plan = app.advance(100);
        assertTrue(plan instanceof PlanActivity);
        return plan;
    }

    private static List<String> subjects(Activity plan)
    {
        // Reads labels from the grid's laid-out children, so the list holds what is on screen
        // rather than everything the adapter holds; with four cells shown, 更多 counts as a fourth
        // entry.
        RecyclerView grid = plan.findViewById(R.id.ry);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++)
            shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_subject)).getText().toString());
        return shown;
    }

    private void tapSubject(Activity plan, String name)
    {
        ArrayList<View> found = new ArrayList<>();
        plan.findViewById(R.id.ry).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        // Taps the first view in the grid whose text matches; each name here appears in only one
        // cell, so the first match is that subject.
        found.get(0).performClick();
        app.advance(50);
    }

    /** Opens the row's picker and confirms what it shows first. */
    private void pick(Activity plan, int row)
    {
        plan.findViewById(row).performClick();
        app.advance(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> sure = new ArrayList<>();
        // Taps 确定 without touching the wheel, so each row takes the first value its picker offers,
        // which the assertions on the sent plan below rely on.
        dialog.getWindow().getDecorView().findViewsWithText(sure, "确定", View.FIND_VIEWS_WITH_TEXT);
        sure.get(0).performClick();
        app.advance(50);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void testAPlanWithTheChosenSubjectIsSentAndCanBeFollowedByAnother()
    {
        loggedInStudent();
        Activity plan = openPlan();
        waitFor(() -> subjects(plan).size() > 0);
        // Nine subjects: the first three and 更多; 更多 shows all, a later one moves to the front.
        assertEquals(Arrays.asList("语文", "数学", "英语", "更多"), subjects(plan));
        tapSubject(plan, "更多");
        assertEquals(9, subjects(plan).size());
        tapSubject(plan, "地理");
        assertEquals(Arrays.asList("地理", "语文", "数学", "更多"), subjects(plan));

        View submit = plan.findViewById(R.id.tv_plan);
        pick(plan, R.id.rl_begin_time);
        pick(plan, R.id.rl_class_time);
        // With a subject, a start and a length chosen but no device, submit stays off; it turns on
        // once the device is picked, and the note is not needed for it.
        assertFalse(submit.isEnabled());
        pick(plan, R.id.rl_use_device);
        assertTrue(submit.isEnabled());
        assertEquals("1小时", ((TextView) plan.findViewById(R.id.tv_class_time)).getText().toString());
        ((TextView) plan.findViewById(R.id.et_content)).setText("想提高几何");
        submit.performClick();

        MultiStateView state = plan.findViewById(R.id.msv_plan_activity);
        waitFor(() -> state.getState() == MultiStateView.PageState.EMPTY);
        assertTrue(AppDriver.visibleTexts(state).contains("学习计划提交成功，课程顾问会尽快与你联系"));
        JsonObject sent = backend.area(CourseApi.class).studyPlans().get(0).getAsJsonObject();
        // 地理 was tapped, but the plan carries "9", so the subject goes out as a value other than
        // its name.
        assertEquals("9", sent.get("subject").getAsString());
        // The start picker's first value is today, sent at midnight in the form yyyy-MM-dd
        // 00:00:00; the length's first value, shown as 1小时, goes out as "1".
        assertEquals(LocalDate.now() + " 00:00:00", sent.get("start_at").getAsString());
        assertEquals("1", sent.get("time_length").getAsString());
        assertEquals("台式机", sent.get("device").getAsString());
        assertEquals("想提高几何", sent.get("content").getAsString());
        assertEquals(10001, sent.get("student_id").getAsInt());

        state.findViewById(R.id.tv_msv_empty_btn).performClick();
        Activity next = app.advance(100);
        assertTrue(plan.isFinishing());
        assertTrue(next instanceof PlanActivity);
        assertNotSame(plan, next);
    }

    @Test
    public void testAFailedSubjectRequestShowsTheErrorPageAndItsRetryLoadsThem()
    {
        loggedInStudent();
        backend.stop();
        // With the server stopped and the HTTP proxy port property pointed at port 1, the subject
        // request has nothing to connect to and fails.
        System.setProperty("http.proxyPort", "1");
        Activity plan = app.start(new Intent(RuntimeEnvironment.getApplication(), PlanActivity.class));
        MultiStateView state = plan.findViewById(R.id.msv_plan_activity);
        waitFor(() -> state.getState() == MultiStateView.PageState.ERROR);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(plan.findViewById(R.id.tv_plan).isEnabled());

        // Port 0 lets the new server take any free port, so the proxy property must be set again
        // to that port before retry.
        backend = BackendServer.start(0);
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        state.findViewById(R.id.tv_msv_error_retry).performClick();
        // Four cells after retry are the three subjects and 更多, the same folded grid the first
        // test sees.
        waitFor(() -> state.getState() == MultiStateView.PageState.CONTENT && subjects(plan).size() == 4);
    }
}
