/*
 * Covers the new comment form: which ratings and choices it shows for a lesson category, the
 * checks before sending, what is stored as version 1, the read-only view of a stored comment with
 * the staff reply, and a refused submit. Each test opens the screen with a CourseInfo built by
 * lesson() from a category and token, rates bars and taps choices, and submits. It then checks
 * toasts, whether the screen finishes, the number of CourseInfoEvents seen and the JSON stored by
 * the test backend's CommentApi area. Registration on EventBus wraps every test, so the event
 * count covers only that test.
 */
package com.zalsator.fdb.activity.course.info.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.event.course.CourseInfoEvent;
import com.zalsator.fdb.model.bean.course.info.CourseInfo;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.widget.XLHRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.CommentApi;

import static com.zalsator.fdb.AppDriver.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The student's comment on a lesson, new form (version 1), opened by the lesson-detail screen with
 * LESSON_DETAIL (the lesson's CourseInfo) and, for a lesson already commented, HAS_COMMENT.
 */
public class StudentCommentActivityTest extends BackendTestBase
{
    /**
     * JUnit makes a new instance per test method, so this starts at 0 in every test.
     */
    private int mCourseInfoEvents;

    @Before
    public void listen()
    {
        // The test registers before any screen opens, so events posted during a submit are
        // counted.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening()
    {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onCourseInfoEvent(CourseInfoEvent event)
    {
        mCourseInfoEvents++;
    }

    /** The lesson as the lesson-detail screen has it: the server's lesson_detail answer. */
    static CourseInfo lesson(int category, String token)
    {
        // Only the category and token are set; all other CourseInfo fields keep Gson's defaults.
        // It is package-visible so the old-form test can reuse it.
        return new Gson().fromJson("{\"lesson_category\":" + category + ",\"lesson_token\":\"" + token + "\"}", CourseInfo.class);
    }

    private Activity open(int category, String token, boolean hasComment)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentCommentActivity.class);
        intent.putExtra("LESSON_DETAIL", lesson(category, token));
        // HAS_COMMENT is put only when true; without it the screen opens an empty form.
        if (hasComment)
            intent.putExtra("HAS_COMMENT", true);
        return app.start(intent);
    }

    /**
     * The child at stars - 1 is that star, so rating 4 clicks the fourth child.
     */
    private void rate(Activity screen, int barId, int stars)
    {
        ((ViewGroup) screen.findViewById(barId)).getChildAt(stars - 1).performClick();
    }

    private void tap(Activity screen, int id)
    {
        screen.findViewById(id).performClick();
        // 50 ms of looper time lets the click's handling and any toast run.
        app.advance(50);
    }

    private static int stars(Activity screen, int barId)
    {
        return ((XLHRatingBar) screen.findViewById(barId)).getCountSelected();
    }

    private static boolean checked(Activity screen, int id)
    {
        return ((RadioButton) screen.findViewById(id)).isChecked();
    }

    private static JsonObject stored(UserInfo user, String token)
    {
        // This is null when nothing is stored for that user and lesson.
        return backend.area(CommentApi.class).storedComment(user.userId, token);
    }

    @Test
    public void testReleaseLessonCommentIsStoredAsVersionOneAndCloses()
    {
        UserInfo user = loggedInStudent();
        // Category 1 shows the head-teacher rating and the lost-connection choice.
        Activity screen = open(1, "L10001A", false);
        List<String> texts = visibleTexts(screen);
        assertTrue(texts.contains("班主任服务满意度"));
        assertTrue(texts.contains("失联"));

        rate(screen, R.id.ratingbar1_studentcomment_activity, 4);
        rate(screen, R.id.ratingbar2_studentcomment_activity, 2);
        // The late and can-not-connect choices come back below as serviceTeacherLate and
        // serviceHeadteacherMissingConnection set to true.
        tap(screen, R.id.tv_late_student_comment_activity);
        tap(screen, R.id.tv_can_not_connect_student_comment_activity);
        StringBuilder note = new StringBuilder();
        // Twelve copies of an 11-character phrase make 132 characters, which is more than the 100
        // that are kept.
        for (int i = 0; i < 12; i++)
            note.append("老师讲得很好，例题清楚");
        ((TextView) screen.findViewById(R.id.et_content_student_comment)).setText(note);
        // Once the typed text passes the limit, the length label reads 0, and brief stores only
        // the first 100 characters.
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_text_length_student_comment)).getText().toString());

        tap(screen, R.id.tv_commit_student_comment_activity);
        waitFor(screen::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mCourseInfoEvents);
        JsonObject comment = stored(user, "L10001A");
        assertEquals(1, comment.get("version").getAsInt());
        assertEquals(1, comment.get("lesson_category").getAsInt());
        JsonObject evaluate = comment.getAsJsonObject("evaluate");
        assertEquals(note.substring(0, 100), evaluate.get("brief").getAsString());
        assertEquals(4, evaluate.get("scoreForTeacher").getAsInt());
        assertEquals(2, evaluate.get("scoreForHeadteacher").getAsInt());
        // The bar that category 1 does not show is sent as 0. Category 2 does the same with the
        // head-teacher score.
        assertEquals(0, evaluate.get("scoreForSales").getAsInt());
        assertTrue(evaluate.get("serviceTeacherLate").getAsBoolean());
        assertTrue(evaluate.get("serviceHeadteacherMissingConnection").getAsBoolean());
    }

    @Test
    public void testOtherLessonsRateSalesAndAskNoConnection()
    {
        UserInfo user = loggedInStudent();
        Activity screen = open(2, "L10001E", false);
        assertTrue(visibleTexts(screen).contains("顾问服务满意度"));
        // Without the lost-connection row in category 2, both service flags are sent as false.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_head_teacher_is_missiing).getVisibility());

        rate(screen, R.id.ratingbar1_studentcomment_activity, 5);
        rate(screen, R.id.ratingbar2_studentcomment_activity, 3);
        tap(screen, R.id.tv_ontime_student_comment_activity);
        tap(screen, R.id.tv_commit_student_comment_activity);
        waitFor(screen::isFinishing);
        JsonObject evaluate = stored(user, "L10001E").getAsJsonObject("evaluate");
        // With no text typed, brief is stored as an empty string, not left out.
        assertEquals("", evaluate.get("brief").getAsString());
        assertEquals(5, evaluate.get("scoreForTeacher").getAsInt());
        assertEquals(3, evaluate.get("scoreForSales").getAsInt());
        assertEquals(0, evaluate.get("scoreForHeadteacher").getAsInt());
        // The category is also stored inside evaluate, as lessonCategory.
        assertEquals(2, evaluate.get("lessonCategory").getAsInt());
        assertFalse(evaluate.get("serviceTeacherLate").getAsBoolean());
        assertFalse(evaluate.get("serviceHeadteacherMissingConnection").getAsBoolean());

        // Reopening the same lesson with HAS_COMMENT shows what was just stored: 5 and 3 stars and
        // the on-time choice checked.
        Activity shown = open(2, "L10001E", true);
        waitFor(() -> stars(shown, R.id.ratingbar1_studentcomment_activity) == 5);
        assertEquals(3, stars(shown, R.id.ratingbar2_studentcomment_activity));
        assertTrue(checked(shown, R.id.rb_ontime_student_comment_activity));
        // For this comment, the result view and the content text stay hidden.
        assertEquals(View.GONE, shown.findViewById(R.id.ll_result_student_comment_activity).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.tv_content_student_comment).getVisibility());
    }

    @Test
    public void testSubmitWaitsForBothStarsAndEveryChoice()
    {
        UserInfo user = loggedInStudent();
        Activity screen = open(1, "L10001A", false);
        View submit = screen.findViewById(R.id.tv_commit_student_comment_activity);
        tap(screen, R.id.tv_commit_student_comment_activity);
        // With no stars set, the star toast comes first, before any check on the choices.
        assertEquals("请填写星级评分", ShadowToast.getTextOfLatestToast());

        rate(screen, R.id.ratingbar1_studentcomment_activity, 3);
        tap(screen, R.id.tv_ontime_student_comment_activity);
        tap(screen, R.id.tv_commit_student_comment_activity);
        // With one bar rated, the star toast still shows, and submit stays disabled, yet a tap
        // still reports what is missing.
        assertEquals("请填写星级评分", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isEnabled());

        rate(screen, R.id.ratingbar2_studentcomment_activity, 3);
        assertFalse(submit.isEnabled());
        tap(screen, R.id.tv_commit_student_comment_activity);
        // With both bars set, category 1 still needs its connection choice, so the service toast
        // shows.
        assertEquals("请填写服务评价", ShadowToast.getTextOfLatestToast());

        tap(screen, R.id.tv_can_connect_student_comment_activity);
        // The last choice enables submit. Enabling alone sends nothing: 200 ms later nothing is
        // stored and the screen is still open.
        assertTrue(submit.isEnabled());
        app.advance(200);
        assertNull(stored(user, "L10001A"));
        assertFalse(screen.isFinishing());

        // Opened without the lesson: a filled form sends nothing, and the screen stays.
        Activity bare = app.start(new Intent(RuntimeEnvironment.getApplication(), StudentCommentActivity.class));
        // This screen was started without LESSON_DETAIL. A filled form then neither finishes nor
        // posts an event.
        rate(bare, R.id.ratingbar1_studentcomment_activity, 3);
        rate(bare, R.id.ratingbar2_studentcomment_activity, 3);
        tap(bare, R.id.tv_ontime_student_comment_activity);
        tap(bare, R.id.tv_commit_student_comment_activity);
        assertFalse(bare.isFinishing());
        // No CourseInfoEvent was posted by either screen in this test.
        assertEquals(0, mCourseInfoEvents);
    }

    @Test
    public void testACommentGivenIsShownReadOnlyWithTheStaffReply()
    {
        loggedInStudent();
        Activity screen = open(1, "L10001D", true);
        // The staff reply is part of the loaded comment, so the test polls until it shows.
        waitFor(() -> visibleTexts(screen).contains("已联系班主任，今后课前会提前确认时间"));
        assertTrue(visibleTexts(screen).contains("老师讲得很清楚"));
        assertEquals(4, stars(screen, R.id.ratingbar1_studentcomment_activity));
        assertEquals(3, stars(screen, R.id.ratingbar2_studentcomment_activity));
        assertTrue(checked(screen, R.id.rb_late_student_comment_activity));
        assertTrue(checked(screen, R.id.rb_can_not_connect_student_comment_activity));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_commit_btn_student_comment).getVisibility());
        // Tapping a star on a shown comment leaves the bar at its stored 4.
        rate(screen, R.id.ratingbar1_studentcomment_activity, 1);
        assertEquals(4, stars(screen, R.id.ratingbar1_studentcomment_activity));
        // The choices are disabled, and the submit row is hidden, so nothing can be changed.
        assertFalse(screen.findViewById(R.id.rb_ontime_student_comment_activity).isEnabled());
    }

    @Test
    public void testARefusedSubmitKeepsTheFormForAnotherTry()
    {
        loggedInStudent();
        Activity screen = open(2, "L10001B", false);
        rate(screen, R.id.ratingbar1_studentcomment_activity, 2);
        rate(screen, R.id.ratingbar2_studentcomment_activity, 2);
        tap(screen, R.id.tv_late_student_comment_activity);
        tap(screen, R.id.tv_commit_student_comment_activity);
        // The backend refuses this lesson, and the refusal arrives as the already-commented toast.
        waitFor(() -> "该课程已评价".equals(ShadowToast.getTextOfLatestToast()));
        TextView submit = screen.findViewById(R.id.tv_commit_student_comment_activity);
        // Submit gets back its normal label and is enabled again, and the screen stays open with
        // no event, so the student can try again.
        assertEquals("提交评价", submit.getText().toString());
        assertTrue(submit.isEnabled());
        assertFalse(screen.isFinishing());
        assertEquals(0, mCourseInfoEvents);
    }
}
