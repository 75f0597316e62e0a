/*
 * Drives the all-courses screen in Robolectric against the test backend held in `backend`, logging
 * a student in first. The screen is reached either from the main screen's third tab or by starting
 * it directly with an Intent. The static helpers `text`, `row` and `scrollToEnd` lay out or scroll
 * a RecyclerView by hand, and the other user-screen tests reuse them through static imports. Each
 * test advances the app clock and polls with `waitFor` until the screen's asynchronous requests
 * have filled the views it then asserts on.
 */
package com.zalsator.fdb.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.MultiStateView.PageState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 全部课程: the lesson-hour summary, the paged ledger, the tips, the no-network page. */
public class AllCoursesActivityTest extends BackendTestBase
{
    static String text(View root, int id)
    {
        // The cast is unchecked, so `id` must name a TextView under `root`. A missing id makes
        // `findViewById` return null and the `getText` call throw NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at position i of the list, scrolled into view. */
    static View row(Activity screen, int listId, int i)
    {
        RecyclerView list = screen.findViewById(listId);
        list.scrollToPosition(i);
        // The list is measured at a fixed 480×800 and laid out right after scrolling. Without this
        // pass the holder for position `i` may not exist yet, `findViewHolderForAdapterPosition`
        // returns null and the dereference below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Scrolls the list to its end, as a user does to see more. */
    static int scrollToEnd(Activity screen, int listId)
    {
        RecyclerView list = screen.findViewById(listId);
        // A dy far larger than the content reaches the last item whatever the row heights. In
        // these tests, reaching the end is what makes the list request its next page.
        list.scrollBy(0, 100000);
        // The size is read at once, before any next page can arrive. Callers therefore see the old
        // count first and must poll with `waitFor` for the new one, as the 10-then-12 checks do.
        return ((BaseSingleTypeAdapter<?, ?>) list.getAdapter()).getDataSize();
    }

    /**
     * The status colour is compared as a resolved int, because the TextView keeps only the
     * resolved colour and not the resource id.
     */
    private void assertRow(Activity courses, int i, String title, String amount, String status, int colour)
    {
        View row = row(courses, R.id.ry_all_courses, i);
        assertEquals(title, text(row, R.id.tv_title_all_courses_item));
        assertEquals(amount, text(row, R.id.tv_num_all_courser_item));
        assertEquals(status, text(row, R.id.tv_status_all_courses_item));
        assertEquals(courses.getResources().getColor(colour),
                ((TextView) row.findViewById(R.id.tv_status_all_courses_item)).getCurrentTextColor());
    }

    @Test
    public void testSummaryLedgerRowsAndTheNextPageFromTheCentreWithAOneLineTip()
    {
        loggedInStudent();
        Activity main = app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.advance(300);
        ((ViewGroup) main.findViewById(R.id.ctl_tab)).getChildAt(2).performClick();
        app.advance(1000);
        main.findViewById(R.id.rl_ticket_userinfo_activity).performClick();
        Activity courses = app.advance(300);
        assertTrue(courses instanceof AllCoursesActivity);
        // The launching screen passes the tip as the "tip" extra. Because it is a single line, it
        // must not change in the rotation check at the end.
        assertEquals("数学基础较好，需加强几何", courses.getIntent().getStringExtra("tip"));

        // The summary and the ledger arrive separately, so the summary text is awaited first and
        // the list count is awaited on its own below.
        waitFor(() -> text(courses.getWindow().getDecorView(), R.id.tv_remain_course_all_course_activity).length() > 0);
        View page = courses.getWindow().getDecorView();
        assertEquals("12.5", text(page, R.id.tv_remain_course_all_course_activity));
        assertEquals("4", text(page, R.id.tv_doing_course_all_course_activity));
        assertEquals("9.5", text(page, R.id.tv_done_course_all_course_activity));
        // Each minute figure is the hour count above times 60: 12.5→750, 4→240, 9.5→570.
        assertEquals("750分钟", text(page, R.id.tv_time1));
        assertEquals("240分钟", text(page, R.id.tv_time2));
        assertEquals("570分钟", text(page, R.id.tv_time3));
        waitFor(() -> ((RecyclerView) courses.findViewById(R.id.ry_all_courses)).getAdapter().getItemCount() > 1);
        // Deductions show a minus amount in default_text_color2 unless completed, which turns
        // orange. Gifts and purchases show a plus amount in green_color.
        assertRow(courses, 0, "数学 第10讲", "-2课时", "未开始", R.color.default_text_color2);
        assertRow(courses, 1, "物理 第3讲", "-2课时", "进行中", R.color.default_text_color2);
        assertRow(courses, 3, "数学 第8讲", "-1.5课时", "已完成", R.color.orange);
        assertRow(courses, 4, "国庆活动赠送", "+1课时", "活动赠送", R.color.green_color);
        assertRow(courses, 7, "开学赠送", "+2课时", "赠送", R.color.green_color);
        assertEquals("2024-10-20 19:00", text(row(courses, R.id.ry_all_courses, 0), R.id.tv_time_all_courses_item));

        // The first page holds 10 entries. Scrolling to the end loads the rest, after which the
        // data size becomes 12.
        assertEquals(10, scrollToEnd(courses, R.id.ry_all_courses));
        waitFor(() -> scrollToEnd(courses, R.id.ry_all_courses) == 12);
        assertRow(courses, 11, "购买初中数学课时包", "+20课时", "购买", R.color.green_color);

        // The tip has no second line: it stays while the tips rotate.
        app.advance(4500);
        assertEquals("数学基础较好，需加强几何", text(page, R.id.tv_tips));
    }

    @Test
    public void testATwoLineTipRotatesEveryTwoSeconds()
    {
        loggedInStudent();
        // The tip is split on the newline into the two lines that rotate.
        Activity courses = app.start(new Intent(RuntimeEnvironment.getApplication(), AllCoursesActivity.class)
                .putExtra("tip", "第一条\n第二条"));
        // After 2100 ms the first line shows. Each further 2000 ms steps to the next line and
        // wraps from the last back to the first.
        app.advance(2100);
        assertEquals("第一条", text(courses.getWindow().getDecorView(), R.id.tv_tips));
        app.advance(2000);
        assertEquals("第二条", text(courses.getWindow().getDecorView(), R.id.tv_tips));
        app.advance(2000);
        assertEquals("第一条", text(courses.getWindow().getDecorView(), R.id.tv_tips));
    }

    @Test
    public void testWithoutTheServerTheNoNetworkPageRetries()
    {
        loggedInStudent();
        // The port is kept so that the restarted server answers at the address the app already
        // uses.
        int port = backend.port();
        backend.stop();
        Activity courses = app.start(new Intent(RuntimeEnvironment.getApplication(), AllCoursesActivity.class));
        MultiStateView state = courses.findViewById(R.id.msv_allcourses_activity);
        // With the server down the page settles in NONETWORKING instead of ERROR or EMPTY.
        waitFor(() -> state.getState() == PageState.NONETWORKING);

        // The server is back (started afresh, so the student logs in again).
        backend = BackendServer.start(port);
        // This blocks on the login call's first emission and installs its user token, so the
        // retried requests are accepted by the fresh server.
        MyRequest.setToken(MyRequest.getServerApi().logIn("13800000001", "123456").toBlocking().first().getData().getUser_token());
        courses.findViewById(R.id.tv_msv_no_network_retry).performClick();
        // The summary comes by a request of its own.
        waitFor(() -> state.getState() == PageState.CONTENT
                && !text(courses.getWindow().getDecorView(), R.id.tv_remain_course_all_course_activity).isEmpty());
        assertEquals("12.5", text(courses.getWindow().getDecorView(), R.id.tv_remain_course_all_course_activity));
    }
}
