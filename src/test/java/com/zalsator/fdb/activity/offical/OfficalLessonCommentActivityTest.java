/*
 * Drives the official lesson evaluation screen. open builds the BUNDLE extra from fixed lesson
 * fields plus a chosen state and school. The tests compare the four rating bars, their labels, the
 * lesson notes and the student line against the backend's canned reply. personalCentreSeen must
 * run after loggedInStudent and before open: it copies the nickname from the user_center reply
 * into the stored UserInfo row with id 1, and the student name checked later comes from there.
 * With state 4 the evaluation is fetched and shown; with state 1 nothing arrives, and an empty
 * school is shown with a placeholder.
 */
package com.zalsator.fdb.activity.offical;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.model.bean.user.UserCenter;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.sql.UserInfo_Table;
import com.zalsator.fdb.widget.XLHRatingBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The official evaluation of a one-to-one lesson, opened with the BUNDLE extra {LESSON_TOKEN,
 * LESSON_SUBJECT, TEACHER_LEVAL, START_TIME, TEACHER_NAME, STU_SCHOOL, LESSON_STATES}.
 */
public class OfficalLessonCommentActivityTest extends BackendTestBase
{
    /**
     * Opaque ARGB values that both the star drawable and the label text must take. In the first
     * test 1 star goes with GREY, 3 or 4 stars with YELLOW, and 5 with RED.
     */
    private static final int GREY = 0xFF909DAA, YELLOW = 0xFFFFD925, RED = 0xFFF26355;

    /** The student's name as the personal centre stores it from user_center. */
    private static void personalCentreSeen()
    {
        // toBlocking().first() waits on the request synchronously, so the update below runs with
        // the reply in hand. It throws if the observable completes without a value.
        UserCenter center = MyRequest.getServerApi().getUserCenter().toBlocking().first().getData();
        SQLite.update(UserInfo.class).set(UserInfo_Table.userName.eq(center.getUser_info().getNick()))
                .where(UserInfo_Table.id.is(1L)).execute();
    }

    private Activity open(int state, String school)
    {
        Bundle bundle = new Bundle();
        bundle.putString("LESSON_TOKEN", "L10001D");
        bundle.putString("LESSON_SUBJECT", "数学");
        bundle.putInt("TEACHER_LEVAL", 2);
        bundle.putString("START_TIME", "2026-09-08 19:00");
        bundle.putString("TEACHER_NAME", "王老师");
        bundle.putString("STU_SCHOOL", school);
        bundle.putInt("LESSON_STATES", state);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficalLessonCommentActivity.class);
        intent.putExtra("BUNDLE", bundle);
        return app.start(intent);
    }

    private static String text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void assertScore(Activity screen, int barId, int labelId, int stars, String word, int colour)
    {
        XLHRatingBar bar = screen.findViewById(barId);
        assertEquals(stars, bar.getCountSelected());
        // Only the first star's colour is checked. getCurrent picks the drawable for the star's
        // present state, and the default colour of its colour state list is compared with the
        // label's text colour.
        GradientDrawable star = (GradientDrawable) ((ImageView) bar.getChildAt(0)).getDrawable().getCurrent();
        assertEquals(colour, star.getColor().getDefaultColor());
        assertEquals(word, text(screen, labelId));
        assertEquals(colour, ((TextView) screen.findViewById(labelId)).getCurrentTextColor());
    }

    @Test
    public void testFinishedLessonShowsTheEvaluationWithTheStudentAndTeacher()
    {
        loggedInStudent();
        personalCentreSeen();
        Activity screen = open(4, "第一中学");
        // waitFor polls until the evaluation reply has been rendered, using the next-lesson plan
        // text as the signal, before any score is read.
        waitFor(() -> "下节课讲二次函数的应用".equals(text(screen, R.id.tv_next_course_plan)));
        assertScore(screen, R.id.xrb_1, R.id.tv1_degree, 1, "极差", GREY);
        assertScore(screen, R.id.xrb_2, R.id.tv2_degree, 3, "一般", YELLOW);
        assertScore(screen, R.id.xrb_3, R.id.tv3_degree, 4, "满意", YELLOW);
        assertScore(screen, R.id.xrb_4, R.id.tv4_degree, 5, "超赞", RED);
        assertEquals("顶点式与一般式的转换", text(screen, R.id.tv_knowledge));
        assertEquals("完成练习册第三章", text(screen, R.id.tv_homework));
        assertEquals("李明", text(screen, R.id.tv_student_name));
        // School, grade and subject are joined with four spaces between each.
        assertEquals("第一中学    初二    数学", text(screen, R.id.tv_student_info));
        assertEquals("王老师", text(screen, R.id.tv_teacher_level));
        assertEquals("2026-09-08 19:00", text(screen, R.id.tv_teaching_time));
        assertEquals("一对一辅导老师评价", text(screen, R.id.text_top_bar));
    }

    @Test
    public void testUnfinishedLessonLoadsNothingAndAMissingSchoolReadsNoSchool()
    {
        loggedInStudent();
        personalCentreSeen();
        // State 1 marks an unfinished lesson; the empty school string must turn into the
        // placeholder at once, before any clock advance.
        Activity screen = open(1, "");
        assertEquals("暂无学校    初二    数学", text(screen, R.id.tv_student_info));
        // Advancing 300 ms gives any request time to land. The still-empty knowledge text and zero
        // selected stars then show that nothing was loaded.
        app.advance(300);
        assertEquals("", text(screen, R.id.tv_knowledge));
        assertEquals(0, ((XLHRatingBar) screen.findViewById(R.id.xrb_1)).getCountSelected());
    }
}
