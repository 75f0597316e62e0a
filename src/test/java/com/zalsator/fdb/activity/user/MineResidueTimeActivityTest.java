/*
 * Covers the remaining-hours screen, reached from the all-courses top-bar button, and the empty
 * pages that three screens show for a new student without lessons. `open` starts a screen
 * directly, and rows are read with AllCoursesActivityTest's helpers. The empty-page check loops
 * over a table that holds, for each screen, its class, its MultiStateView id and its expected
 * empty text.
 */
package com.zalsator.fdb.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.MultiStateView.PageState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.zalsator.fdb.activity.user.AllCoursesActivityTest.row;
import static com.zalsator.fdb.activity.user.AllCoursesActivityTest.text;
import static com.zalsator.fdb.activity.user.info.UserInfoActivityTest.newStudent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 剩余课时数 (from 全部课程's top button) and the empty pages of a student without lessons. */
public class MineResidueTimeActivityTest extends BackendTestBase
{
    private Activity open(Class<? extends Activity> screen)
    {
        return app.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void testPackagesWithTheirHoursLeftAndRechargeOpensTheMall()
    {
        loggedInStudent();
        Activity courses = open(AllCoursesActivity.class);
        // The top-bar button becomes visible only after the screen has loaded, so visibility is
        // awaited before it is tapped.
        waitFor(() -> courses.findViewById(R.id.text2_right_top_bar).getVisibility() == View.VISIBLE);
        assertEquals("剩余课时", text(courses.getWindow().getDecorView(), R.id.text2_right_top_bar));
        courses.findViewById(R.id.text2_right_top_bar).performClick();
        Activity hours = app.advance(300);
        assertTrue(hours instanceof MineResidueTimeActivity);

        waitFor(() -> AppDriver.visibleTexts(hours).contains("初中数学 20课时包"));
        View first = row(hours, R.id.ry, 0);
        // The package has 10.5 of its 20 hours left and shows an expiry date.
        assertEquals("10.5课时", text(first, R.id.tv_residue_balance));
        assertEquals("共20课时", text(first, R.id.tv_residue_total));
        assertEquals("有效期至：2025-08-31", text(first, R.id.tv_residue_expire));
        View second = row(hours, R.id.ry, 1);
        assertEquals("赠送课时", text(second, R.id.tv_residue_title));
        assertEquals("2课时", text(second, R.id.tv_residue_balance));
        // The gift-hours row hides its expiry view (GONE).
        assertEquals(View.GONE, second.findViewById(R.id.tv_residue_expire).getVisibility());

        // On this screen the same top-bar id opens the course mall.
        hours.findViewById(R.id.text2_right_top_bar).performClick();
        Intent mall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseMallActivity.class.getName(), mall.getComponent().getClassName());
    }

    @Test
    public void testAStudentWithoutLessonsSeesTheEmptyPages()
    {
        newStudent("13900000002");
        // Each entry holds the screen class, its MultiStateView id and the text its empty page
        // must show.
        Object[][] screens = {{AllCoursesActivity.class, R.id.msv_allcourses_activity, "暂无课时记录"},
                {MineResidueTimeActivity.class, R.id.msv, "暂无剩余课时数"}, {MineContractActivity.class, R.id.msv, "暂无合同"}};
        for (Object[] s : screens)
        {
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<? extends Activity>) s[0]);
            MultiStateView state = screen.findViewById((Integer) s[1]);
            // Each screen must settle in EMPTY and not in ERROR, which the state check tells
            // apart.
            waitFor(() -> state.getState() == PageState.EMPTY);
            assertTrue(AppDriver.visibleTexts(screen).contains(s[2]));
        }
    }
}
