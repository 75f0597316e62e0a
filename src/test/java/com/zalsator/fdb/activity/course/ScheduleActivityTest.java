/*
 * Opens the schedule from the 我的课程 tab and checks it against the lesson days the server reports.
 * It covers today's list and count, the calendar mark on every day of the month, the empty-day
 * page for the first and last days without lessons, the dot count when another lesson day is
 * picked, and a refresh with the server stopped. The expected marks come from the same server API
 * the app calls, so the test follows whatever month the server holds. Each empty-day step selects
 * today again before the next one starts.
 */
package com.zalsator.fdb.activity.course;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.fragment.index.MyCoursesTab;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.widget.materialcalendarview.MaterialCalendarView;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 课程表 (from 我的课程): the month's lesson days marked, a day's lessons with their state, the empty day. */
public class ScheduleActivityTest extends BackendTestBase
{
    @Test
    public void testTodaysLessonsWithTheLessonInClassFirstAndTheEmptyDays()
    {
        loggedInStudent();
        MyCoursesTab.open(app).getView().findViewById(R.id.tv_schedule).performClick();
        Activity schedule = app.advance(100);
        assertTrue(schedule instanceof ScheduleActivity);
        RecyclerView list = schedule.findViewById(R.id.rv_course_list);
        TextView total = schedule.findViewById(R.id.tv_course_list_total_num);
        waitFor(() -> "课程列表 (2)".equals(total.getText().toString()));
        assertEquals(Arrays.asList("二次函数的图像", "压强"), MyCoursesTab.titles(app, list));
        // Row 0 of the list is its header, so lessons begin at index 1: rows.get(1) is the first
        // lesson and rows.get(2) the second.
        List<List<String>> rows = MyCoursesTab.rows(app, list);
        assertTrue(rows.get(1).contains("正在上课"));
        // Only the first lesson shows its state; the one to come has no countdown here.
        assertFalse(rows.get(2).contains("后开课"));

        MaterialCalendarView calendar = schedule.findViewById(R.id.mcv);
        LocalDate today = LocalDate.now();
        // Asks the server for the month's lesson days directly and blocks for the first answer;
        // the days come as yyyy-MM-dd strings, the same form LocalDate.toString gives, so the two
        // can be compared.
        List<String> lessonDays = MyRequest.getServerApi().getCourseMonthDatas().toBlocking().first().getData();
        waitFor(() -> MyCoursesTab.marked(MyCoursesTab.cell(calendar, today)));
        // Walks every day from the 1st until the month changes, and uses the day's string as the
        // failure message, so a wrong mark names its date.
        for (LocalDate day = today.withDayOfMonth(1); day.getMonth() == today.getMonth(); day = day.plusDays(1))
            assertEquals(day.toString(), lessonDays.contains(day.toString()), MyCoursesTab.marked(MyCoursesTab.cell(calendar, day)));

        // The first and the last day of the month without lessons: the head teacher can be asked
        // for lessons on a day to come only.
        LocalDate first = today.withDayOfMonth(1);
        // Moves forward from the 1st past lesson days; the matching loop below moves back from the
        // last day, so one run finds the earliest empty day and the other the latest.
        while (lessonDays.contains(first.toString()))
            first = first.plusDays(1);
        LocalDate last = today.withDayOfMonth(today.lengthOfMonth());
        while (lessonDays.contains(last.toString()))
            last = last.minusDays(1);
        for (LocalDate empty : new LocalDate[]{first, last})
        {
            MyCoursesTab.cell(calendar, empty).performClick();
            waitFor(() -> schedule.findViewById(R.id.rl_no_wait_course).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, schedule.findViewById(R.id.rl_course_list).getVisibility());
            // Today has lessons, so an empty day is either before or after it; 找班主任 is hidden only
            // for past days.
            assertEquals(empty.isBefore(today) ? View.GONE : View.VISIBLE, schedule.findViewById(R.id.tv_goto_mentor).getVisibility());
            // Selecting today again puts the list back, so the second empty day starts from the
            // same page as the first.
            MyCoursesTab.cell(calendar, today).performClick();
            waitFor(() -> schedule.findViewById(R.id.rl_course_list).getVisibility() == View.VISIBLE);
        }

        // Another lesson day takes the selected day's second dot from today.
        LocalDate other = lessonDays.contains(today.plusDays(1).toString()) ? today.plusDays(1) : today.minusDays(1);
        MyCoursesTab.cell(calendar, other).performClick();
        waitFor(() -> "课程列表 (1)".equals(total.getText().toString()));
        assertEquals(Arrays.asList(1, 2), Arrays.asList(MyCoursesTab.dots(MyCoursesTab.cell(calendar, today)),
                MyCoursesTab.dots(MyCoursesTab.cell(calendar, other))));

        // Without the server a pull-down stops its spinner.
        int port = backend.port();
        // The port is saved before stopping because the proxy property still names it; restarting
        // on the same port keeps the app's requests reaching the server afterwards.
        backend.stop();
        SwipeRefreshLayout srl = schedule.findViewById(R.id.srl_course_list);
        srl.setRefreshing(true);
        ((ScheduleActivity) schedule).onRefresh();
        waitFor(() -> !srl.isRefreshing());
        backend = BackendServer.start(port);
    }
}
