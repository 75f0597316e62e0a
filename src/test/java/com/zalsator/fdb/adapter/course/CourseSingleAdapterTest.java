package com.zalsator.fdb.adapter.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalsator.fdb.R;
import com.zalsator.fdb.model.bean.course.ScheduleLessonsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertTrue;

/**
 * A schedule row's state: only the first row shows the countdown (lessons to come) or "正在上课";
 * finished lessons show whether they were commented. Times are set from now, so they hold on any
 * day (the calendar screens can show only the current month's days).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseSingleAdapterTest
{
    private static final long HOUR = 3600000L;

    private static ScheduleLessonsBean lesson(int status, long startFromNow, int commentStatus)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date start = new Date(System.currentTimeMillis() + startFromNow);
        String json = "{\"status\":" + status + ",\"commentStatus\":" + commentStatus + ",\"title\":\"课\","
                + "\"teacher_headimg\":\"http://a1.test-server.example/static/teacher.png\","
                + "\"start_time\":\"" + format.format(start) + "\",\"end_rime\":\"" + format.format(new Date(start.getTime() + HOUR)) + "\"}";
        return new Gson().fromJson(json, ScheduleLessonsBean.class);
    }

    /** The row's countdown, "正在上课", comment state and time, as shown ("-" when hidden). */
    private static String shown(ScheduleLessonsBean lesson, int position)
    {
        CourseSingleAdapter adapter = new CourseSingleAdapter(R.layout.adatper_course_list);
        View row = View.inflate(RuntimeEnvironment.getApplication(), R.layout.adatper_course_list, new FrameLayout(RuntimeEnvironment.getApplication()));
        CourseSingleAdapter.CourseViewHolder holder = new CourseSingleAdapter.CourseViewHolder(row);
        adapter.bindDataToViewHolder(holder, lesson, position);
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.tv_time_remaining_info_layout, R.id.tv_time_remaining_info_layout2, R.id.tv_content_state_course})
        {
            TextView view = row.findViewById(id);
            text.append(view.getVisibility() == View.VISIBLE ? view.getText() : "-").append('|');
        }
        return text.append(((TextView) row.findViewById(R.id.tv_time_info_layout)).getText()).toString();
    }

    @Test
    public void testOnlyTheFirstRowCountsDownAndFinishedLessonsShowTheirCommentState()
    {
        // The start is read to the minute: 2.5 hours from now shows 2小时29分钟 (30 on the minute).
        String first = shown(lesson(1, 5 * HOUR / 2, 0), 0);
        assertTrue(first, first.matches("2小时(29|30)分钟\\|后开课\\|-\\|\\d\\d:\\d\\d-\\d\\d:\\d\\d"));
        assertTrue(shown(lesson(3, 97 * HOUR / 2, 0), 0).startsWith("2天0小时|后开课|-|"));
        assertTrue(shown(lesson(2, -HOUR / 2, 0), 0).startsWith("正在上课|-|-|"));
        // A start already past, or any row after the first: no countdown.
        assertTrue(shown(lesson(1, -HOUR / 2, 0), 0).startsWith("-|-|-|"));
        assertTrue(shown(lesson(1, 3 * HOUR, 0), 1).startsWith("-|-|-|"));
        assertTrue(shown(lesson(4, -48 * HOUR, 0), 1).startsWith("-|-|未评价|"));
        assertTrue(shown(lesson(5, -48 * HOUR, 1), 0).startsWith("-|-|已评价|"));
    }
}
