/*
 * Drives TeacherCommentActivity in two ways: through the finished lesson's teacher-comment row,
 * and by starting it directly with a hand-built BUNDLE extra whose LESSON_STATES value decides
 * whether the comment is fetched. Both tests log in a student first. They then wait on the texts
 * the backend's answer fills in, so the assertions run only after the asynchronous load has
 * finished.
 */
package com.zalsator.fdb.activity.course.info.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.fragment.index.MyCoursesTab;
import com.zalsator.fdb.widget.XLHRatingBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The teacher's comment on a lesson: 老师评语 of an old-form lesson's detail opens it with the BUNDLE
 * extra {LESSON_TOKEN, LESSON_CATEGORY, LESSON_STATES} it builds from its CourseInfo.
 */
public class TeacherCommentActivityTest extends BackendTestBase
{
    /**
     * These are the four score-label views, in the order the first test's expected label texts are
     * listed; the loop indexes both arrays by the same position.
     */
    private static final int[] LABELS = {R.id.comment1_tv_teachercomment_activity, R.id.comment2_tv_teachercomment_activity,
            R.id.comment3_tv_teachercomment_activity, R.id.comment4_tv_teachercomment_activity};

    /**
     * The category is fixed at 1. A null state leaves the LESSON_STATES key out entirely instead
     * of storing any number, which is how the no-state case is built.
     */
    private Activity open(String token, Integer state)
    {
        Bundle bundle = new Bundle();
        bundle.putString("LESSON_TOKEN", token);
        bundle.putInt("LESSON_CATEGORY", 1);
        if (state != null)
            bundle.putInt("LESSON_STATES", state);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCommentActivity.class);
        intent.putExtra("BUNDLE", bundle);
        return app.start(intent);
    }

    private static String text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void testFinishedLessonShowsScoresAsLabelsWithSummaryAndWeakPoints()
    {
        loggedInStudent();
        MyCoursesTab.openFinishedLesson(app, "L10001B").findViewById(R.id.ll_teacher_comment_course_info).performClick();
        Activity screen = app.advance(100);
        assertTrue(screen instanceof TeacherCommentActivity);
        // The summary comes back asynchronously, so the test waits on it before reading the
        // weak-point text and the labels.
        waitFor(() -> "掌握了相似三角形的判定".equals(text(screen, R.id.detail_tv_comment_teacher_activity)));
        assertEquals("对应边容易找错", text(screen, R.id.detail2_tv_comment_teacher_activity));
        String[] labels = {"完美!", "很棒!", "一般哦!", "注意啦!"};
        for (int i = 0; i < LABELS.length; i++)
        {
            assertEquals(labels[i], text(screen, LABELS[i]));
            assertEquals(View.VISIBLE, screen.findViewById(LABELS[i]).getVisibility());
        }
        // Rating bars 1 and 4 hold five and two selected stars, matching the first and last labels
        // 完美! and 注意啦!.
        assertEquals(5, ((XLHRatingBar) screen.findViewById(R.id.ratingbar1_teachercomment_activity)).getCountSelected());
        assertEquals(2, ((XLHRatingBar) screen.findViewById(R.id.ratingbar4_teachercomment_activity)).getCountSelected());
    }

    @Test
    public void testOnlyStatesThreeAndFourLoadTheComment()
    {
        loggedInStudent();
        Activity unfinished = open("L10001D", 2);
        Activity noState = open("L10001D", null);
        Activity closed = open("L10001D", 4);
        // The test waits until the state-4 screen has loaded and then advances a further 300 ms.
        // The other two screens get the same time, so their staying empty is not a matter of
        // timing.
        waitFor(() -> "完美!".equals(text(closed, LABELS[0])));
        app.advance(300);
        for (Activity screen : new Activity[]{unfinished, noState})
        {
            assertEquals(View.INVISIBLE, screen.findViewById(LABELS[0]).getVisibility());
            assertEquals("", text(screen, R.id.detail_tv_comment_teacher_activity));
        }
    }
}
