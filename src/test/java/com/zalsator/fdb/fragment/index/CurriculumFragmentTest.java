/*
 * Checks the main screen's 我的课程 tab. Its month calendar must mark exactly the days the server
 * lists as lesson days, a tapped day must load that day's lessons into the list below, and its
 * shortcuts must start the right screens. Days and titles are matched through
 * MyCoursesTab.TITLE_BY_DAY, which keys each lesson title by its offset in days from today.
 */
package com.zalsator.fdb.fragment.index;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.practice.MistakeActivity;
import com.zalsator.fdb.activity.practice.homework.HomeworkActivity;
import com.zalsator.fdb.activity.web.NewWebviewActivity;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.utils.SpKeyConstant;
import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的课程 tab: the month with the lesson days marked, a day's lessons, the shortcuts. */
public class CurriculumFragmentTest extends BackendTestBase
{
    @Test
    public void testMonthMarksTheLessonDaysAndATappedDayListsItsLessons()
    {
        loggedInStudent();
        View tab = MyCoursesTab.open(app).getView();
        MaterialCalendarView calendar = tab.findViewById(R.id.mcv);
        RecyclerView list = tab.findViewById(R.id.rv);
        LocalDate today = LocalDate.now();
        // The wait covers both the calendar mark and today's list, so neither is read before it
        // has loaded.
        waitFor(() -> MyCoursesTab.marked(MyCoursesTab.cell(calendar, today)) && list.getAdapter().getItemCount() > 0);

        // Today: the lesson in class first, then the one to come.
        assertEquals(Arrays.asList("二次函数的图像", "压强"), MyCoursesTab.titles(app, list));
        assertTrue(MyCoursesTab.rows(app, list).get(0).contains("正在上课"));

        // The lesson days are fetched straight from the API with a blocking call. They are
        // compared as day.toString() strings, so a day counts as a lesson day only if its
        // yyyy-MM-dd form is in the list.
        List<String> lessonDays = MyRequest.getServerApi().getCourseMonthDatas().toBlocking().first().getData();
        // Walks every day of today's month from the 1st. A cell must be marked exactly when its
        // day is in lessonDays.
        for (LocalDate day = today.withDayOfMonth(1); day.getMonth() == today.getMonth(); day = day.plusDays(1))
            assertEquals(day.toString(), lessonDays.contains(day.toString()), MyCoursesTab.marked(MyCoursesTab.cell(calendar, day)));

        // Another day with a lesson (yesterday or tomorrow lie in this month, at least one of them).
        LocalDate other = lessonDays.contains(today.plusDays(1).toString()) ? today.plusDays(1) : today.minusDays(1);
        MyCoursesTab.cell(calendar, other).performClick();
        // The offset, 1 or -1, is the key into TITLE_BY_DAY: 1 gives 被动语态 and -1 gives 相似三角形.
        String title = MyCoursesTab.TITLE_BY_DAY.get((int) ChronoUnit.DAYS.between(today, other));
        waitFor(() -> MyCoursesTab.titles(app, list).equals(Collections.singletonList(title)));
        // The selected lesson day's second dot moved from today to it.
        assertEquals(Arrays.asList(1, 2), Arrays.asList(MyCoursesTab.dots(MyCoursesTab.cell(calendar, today)),
                MyCoursesTab.dots(MyCoursesTab.cell(calendar, other))));

        // A day without lessons.
        LocalDate empty = today.withDayOfMonth(1);
        // Counts up from the 1st to the first day that is not in lessonDays.
        while (lessonDays.contains(empty.toString()))
            empty = empty.plusDays(1);
        MyCoursesTab.cell(calendar, empty).performClick();
        MultiStateView state = tab.findViewById(R.id.msv);
        waitFor(() -> state.getState() == MultiStateView.PageState.EMPTY);
        assertTrue(AppDriver.visibleTexts(state).contains("暂无数据"));
        // Moving the selection to an empty day removes the extra dot from the lesson day, leaving
        // it with one.
        assertEquals(1, MyCoursesTab.dots(MyCoursesTab.cell(calendar, other)));
    }

    @Test
    public void testShortcutsOpenTheTaskbookTheMistakeBookAndTheAudition()
    {
        loggedInStudent();
        View tab = MyCoursesTab.open(app).getView();
        assertEquals(HomeworkActivity.class.getName(), startedBy(tab, R.id.practice_taskbook).getComponent().getClassName());
        assertEquals(MistakeActivity.class.getName(), startedBy(tab, R.id.practice_wrongbook).getComponent().getClassName());

        // The audition opens once the home tab stored the reservation data.
        waitFor(() -> SPUtils.getString(SpKeyConstant.getReservationData(), "").length() > 0);
        Intent audition = startedBy(tab, R.id.receive_btn);
        assertEquals(NewWebviewActivity.class.getName(), audition.getComponent().getClassName());
        assertEquals("预约试听", audition.getStringExtra("TAB_TITLE"));
        assertTrue(audition.getStringExtra("URL_WEB_ACTIVITY").contains("launchPage.html"));
    }

    /** The screen a tap starts (not followed: those screens are other parts' own). */
    private Intent startedBy(View tab, int id)
    {
        // The queue is cleared first, so the intent returned is the one this tap started and not
        // one left over from launching the app.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tab.findViewById(id).performClick();
        // Idling the main looper runs the click's posted work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
