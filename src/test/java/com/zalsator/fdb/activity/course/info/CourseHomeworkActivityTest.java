/*
 * Opens a finished lesson's homework list as the second student and checks how each row reads and
 * which web page a tap opens. It also checks paging: scrolling to the footer loads the next page,
 * and a short page ends with 没有更多了. The helpers build on one another: settle moves the main looper
 * clock while it waits, row scrolls to a position and settles until that row is laid out, and tap
 * clicks a row and reads the intent it started. A tapped row opens NewWebviewActivity, whose URL
 * picks a page and a set of parameters by the homework's status.
 */
package com.zalsator.fdb.activity.course.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.web.NewWebviewActivity;
import com.zalsator.fdb.fragment.index.MyCoursesTab;
import com.zalsator.fdb.sql.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.zalsator.fdb.AppDriver.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A lesson's homework: 课后作业 of the second student's lesson detail opens it with the
 * MCOURSEHOMEWORK bundle {COURSE_HOMEWORK_LESSON_TOKEN, COURSE_HOMEWORK_STATUS} it builds.
 */
public class CourseHomeworkActivityTest extends BackendTestBase
{
    /**
     * Every expected page URL starts with this base; the file name and query that follow depend on
     * the row's status.
     */
    private static final String PAGES = "http://m.tutor-app.example/homework/";

    private Activity open()
    {
        MyCoursesTab.openFinishedLesson(app, "L10002A").findViewById(R.id.ll_homework_course_info).performClick();
        Activity screen = app.advance(100);
        assertTrue(screen instanceof CourseHomeworkActivity);
        return screen;
    }

    private static RecyclerView list(Activity screen)
    {
        return screen.findViewById(R.id.rv_content);
    }

    /** Lets the list lay out (frames need the clock to move) until the condition holds. */
    private static void settle(Condition condition)
    {
        waitFor(() -> {
            // Each poll lets 20 ms of main-looper time pass, since RecyclerView layout runs on
            // frames that only come as the clock moves; without it the wait would see no new rows.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.holds();
        });
    }

    private static View row(Activity screen, int position)
    {
        RecyclerView rv = list(screen);
        rv.scrollToPosition(position);
        // After scrollToPosition the view holder exists only once a layout pass has run, so the
        // lookup below is repeated until it is not null.
        settle(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private Bundle tap(Activity screen, int position)
    {
        // The click goes to cl_content inside the row, not to the row's outer view.
        row(screen, position).findViewById(R.id.cl_content).performClick();
        // Robolectric does not start the activity; the intent is taken from the application's
        // queue of started activities, which also empties that queue.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewWebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("作业", opened.getStringExtra("TAB_TITLE"));
        return opened.getExtras();
    }

    @Test
    public void testRowsShowTheirStateAndATapOpensThePageForThatState()
    {
        UserInfo user = loggedInStudent("13800000002");
        Activity screen = open();
        // 11 items are the first page's 10 rows plus a footer at position 10; once the next page
        // loads, the footer moves to the end and position 10 becomes 练习2.
        settle(() -> list(screen).getAdapter().getItemCount() == 11);
        assertEquals("课后作业", visibleTexts(screen).get(0));
        // Newest first.
        assertEquals(Arrays.asList("数学", "二次函数练习12", "已批改", "截止日期：2026-09-21 22:00", "老师：王老师", "答对：", "6", "/10"),
                visibleTexts(row(screen, 0)));
        assertEquals(Arrays.asList("数学", "二次函数练习11", "待答题", "截止日期：2026-09-20 22:00", "老师：王老师", "题目：10"),
                visibleTexts(row(screen, 1)));
        // The one handed-in row with a picture, 练习2, is on the second page.
        row(screen, 10);
        // 13 items are 12 homework rows plus the footer, so the second page held two rows.
        settle(() -> list(screen).getAdapter().getItemCount() == 13);
        assertTrue(visibleTexts(row(screen, 10)).contains("已提交"));

        // Each page query is the logged-in user's token followed by the homework id, then the
        // lesson token and the status.
        String query = "token=" + user.token + "&id=";
        Bundle todo = tap(screen, 1);
        // Status 1 (待答题) opens dowork.html and carries neither a share nor a token flag.
        assertEquals(PAGES + "dowork.html?" + query + "7011&lesson=L10002A&status=1", todo.getString("URL_WEB_ACTIVITY"));
        assertFalse(todo.getBoolean("SHOW_SHARE_IN_H5"));
        assertFalse(todo.getBoolean("NEED_TOKEN"));

        Bundle shared = tap(screen, 10);
        // Status 2 (已提交) opens setworkstu.html with is_tea=0 and is the only case here that is
        // shared, with the homework's picture and title.
        assertEquals(PAGES + "setworkstu.html?" + query + "7002&lesson=L10002A&is_tea=0&status=2", shared.getString("URL_WEB_ACTIVITY"));
        assertTrue(shared.getBoolean("SHOW_SHARE_IN_H5"));
        assertEquals("http://a1.test-server.example/static/hw.png", shared.getString("SHARE_URL"));
        assertEquals("二次函数练习2", shared.getString("SHARE_TITLE"));

        // Status 3 (已批改) opens result.html with is_tea=0.
        assertEquals(PAGES + "result.html?" + query + "7012&lesson=L10002A&is_tea=0&status=3",
                tap(screen, 0).getString("URL_WEB_ACTIVITY"));
    }

    @Test
    public void testScrollingToTheEndLoadsTheNextPageUntilAShortOne()
    {
        loggedInStudent("13800000002");
        Activity screen = open();
        RecyclerView rv = list(screen);
        settle(() -> rv.getAdapter().getItemCount() == 11);
        rv.scrollToPosition(10);
        // Scrolling to the footer at position 10 is what asks for page 2; the count grows from 11
        // to 13.
        settle(() -> rv.getAdapter().getItemCount() == 13);
        assertTrue(visibleTexts(row(screen, 11)).contains("二次函数练习1"));
        // The footer at the end reads 没有更多了 once a page came back with fewer rows than the first.
        settle(() -> Arrays.asList("没有更多了").equals(visibleTexts(row(screen, 12))));

        // A pull to refresh starts over from page 1; a row tapped before its answer opens nothing.
        View stale = row(screen, 11).findViewById(R.id.cl_content);
        ((SwipeRefreshLayout) screen.findViewById(R.id.swipeRefresh)).setRefreshing(true);
        try
        {
            // setRefreshing(true) shows the spinner but does not call the refresh listener, so the
            // listener is read from SwipeRefreshLayout's private mListener field and called
            // directly, as a pull would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipeRefresh))).onRefresh();
        } catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
        // The row view was taken before the refresh; tapping it before page 1 comes back starts no
        // activity.
        stale.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // After the refresh the list is page 1 again: 10 rows plus the footer, with 练习12 first.
        settle(() -> rv.getAdapter().getItemCount() == 11);
        assertTrue(visibleTexts(row(screen, 0)).contains("二次函数练习12"));
    }
}
