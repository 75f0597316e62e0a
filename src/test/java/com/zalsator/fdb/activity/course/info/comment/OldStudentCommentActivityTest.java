/*
 * Checks the old comment form, which sends five star grades and two texts as version 0. The first
 * test reaches the form from a finished lesson in MyCoursesTab, sets the bars to 5 down to 1 star,
 * and checks that each text is asked for in turn and nothing is stored until both are given. It
 * then reads the stored comment back from the CommentApi area of the test backend. The second test
 * opens a lesson that already has a comment and checks that the stored answer is shown with no
 * editing controls. CourseInfoEvents are counted only while the first test is registered on
 * EventBus.
 */
package com.zalsator.fdb.activity.course.info.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.event.course.CourseInfoEvent;
import com.zalsator.fdb.fragment.index.MyCoursesTab;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.widget.XLHRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.CommentApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The student's comment on a lesson in the old form (version 0): five grades and two texts. */
public class OldStudentCommentActivityTest extends BackendTestBase
{
    /**
     * The bars are in the order of the score fields checked below: summary, on time, prepare
     * lesson, answer and attitude.
     */
    private static final int[] BARS = {R.id.ratingbar1_studentcomment_activity, R.id.ratingbar2_studentcomment_activity,
            R.id.ratingbar3_studentcomment_activity, R.id.ratingbar4_studentcomment_activity,
            R.id.ratingbar5_studentcomment_activity};

    /**
     * This counts CourseInfoEvents received while this test is registered on the default bus.
     * JUnit gives each test method a fresh instance, so it starts at 0.
     */
    private int mCourseInfoEvents;

    @Subscribe
    public void onCourseInfoEvent(CourseInfoEvent event)
    {
        mCourseInfoEvents++;
    }

    private Activity open(int category, String token, boolean hasComment)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OldStudentCommentActivity.class);
        // This reuses StudentCommentActivityTest.lesson to build the CourseInfo from the category
        // and token.
        intent.putExtra("LESSON_DETAIL", StudentCommentActivityTest.lesson(category, token));
        // HAS_COMMENT is added only when true, so without it the form opens for a new comment.
        if (hasComment)
            intent.putExtra("HAS_COMMENT", true);
        return app.start(intent);
    }

    private void submit(Activity screen)
    {
        // The submit control is the top bar's right text. 50 ms lets its checks and any toast run.
        screen.findViewById(R.id.text_right_top_bar).performClick();
        app.advance(50);
    }

    private static void type(Activity screen, int id, String text)
    {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void testGradesAndBothTextsAreStoredAsVersionZero()
    {
        UserInfo user = loggedInStudent();
        EventBus.getDefault().register(this);
        try
        {
            // 评价 of the finished old-form lesson not yet commented.
            MyCoursesTab.openFinishedLesson(app, "L10001K").findViewById(R.id.ll_comment_course_info).performClick();
            // advance returns the activity now in front, which is the form started by the comment
            // entry of the lesson detail.
            Activity screen = app.advance(100);
            assertTrue(screen instanceof OldStudentCommentActivity);
            // Child 4-i of bar i is its (5-i)th star, so the bars get 5, 4, 3, 2 and 1 stars,
            // matching the scores 5 to 1 asserted below.
            for (int i = 0; i < BARS.length; i++)
                ((ViewGroup) screen.findViewById(BARS[i])).getChildAt(4 - i).performClick();
            submit(screen);
            // With the grades alone, the first refusal asks for the overall text; once that is
            // typed, the second asks for the teacher text.
            assertEquals("请填写总体评价", ShadowToast.getTextOfLatestToast());
            type(screen, R.id.detail_et_comment_activity, "讲解细致");
            submit(screen);
            assertEquals("请填写对老师的评价", ShadowToast.getTextOfLatestToast());
            // After two refused submits, nothing is stored for this lesson.
            assertNull(backend.area(CommentApi.class).storedComment(user.userId, "L10001K"));

            type(screen, R.id.detail2_et_comment_activity, "很有耐心");
            submit(screen);
            // The screen finishing means the send succeeded.
            waitFor(screen::isFinishing);
            assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
            // Exactly one CourseInfoEvent is posted for the successful send.
            assertEquals(1, mCourseInfoEvents);
        } finally
        {
            // Unregistering in finally keeps a failed assertion from leaving this instance on the
            // default bus for later tests.
            EventBus.getDefault().unregister(this);
        }
        JsonObject comment = backend.area(CommentApi.class).storedComment(user.userId, "L10001K");
        assertEquals(0, comment.get("version").getAsInt());
        // The category 2 comes from the lesson itself, since this test passes no category of its
        // own.
        assertEquals(2, comment.get("lesson_category").getAsInt());
        JsonObject evaluate = comment.getAsJsonObject("evaluate");
        assertEquals(5, evaluate.get("score_summary").getAsInt());
        assertEquals(4, evaluate.get("score_ontime").getAsInt());
        assertEquals(3, evaluate.get("score_prepare_lesson").getAsInt());
        assertEquals(2, evaluate.get("score_answer").getAsInt());
        assertEquals(1, evaluate.get("score_attitude").getAsInt());
        assertEquals("讲解细致", evaluate.get("lesson_summary").getAsString());
        assertEquals("很有耐心", evaluate.get("teacher_summary").getAsString());
    }

    @Test
    public void testACommentGivenIsShownReadOnly()
    {
        loggedInStudent();
        Activity screen = open(2, "L10001B", true);
        TextView summary = screen.findViewById(R.id.detail_tv_comment_activity);
        // The stored comment loads asynchronously, so the test polls until its summary text shows.
        waitFor(() -> "这节课收获很大".equals(summary.getText().toString()));
        assertEquals("老师很耐心", ((TextView) screen.findViewById(R.id.detail2_tv_comment_activity)).getText().toString());
        // Bar i shows 5-i stars, the same 5-to-1 order as in the stored grades.
        for (int i = 0; i < BARS.length; i++)
            assertEquals(5 - i, ((XLHRatingBar) screen.findViewById(BARS[i])).getCountSelected());
        // Submit and the text input are hidden, so the shown comment cannot be edited or sent
        // again.
        assertEquals(View.GONE, screen.findViewById(R.id.text_right_top_bar).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.detail_et_comment_activity).getVisibility());
        assertFalse(screen.isFinishing());
        assertTrue(summary.isShown());
    }
}
