/*
 * Exercises the teacher-evaluation screens from a returning visitor's home tab. A home teacher
 * card opens TeacherJudgeDetailActivity, whose recommended rows open further detail screens, and
 * the more link opens TeacherJudgeActivity's paged list. Every test first waits for five home
 * teacher cards, using HomeFragmentTest's openHome and until helpers. The error test stops the
 * backend and points the HTTP proxy port at 1 so requests fail. It then starts a new backend and
 * retries from the error page.
 */
package com.zalsator.fdb.activity.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.fragment.index.HomeFragment;
import com.zalsator.fdb.widget.MultiStateView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.BackendServer;

import static com.zalsator.fdb.fragment.index.HomeFragmentTest.openHome;
import static com.zalsator.fdb.fragment.index.HomeFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Teacher evaluations: from the home tab's teachers to a teacher's detail, and the whole paged list. */
public class TeacherJudgeTest extends BackendTestBase
{
    /**
     * Set by openHomeWithTeachers and read by openList, so openList works only after that call.
     */
    private HomeFragment home;

    private void openHomeWithTeachers()
    {
        returningVisitor();
        home = openHome(app);
        RecyclerView teachers = home.getView().findViewById(R.id.rv_home_teacher);
        // The tests click these children directly, so all five must be laid out first.
        until(app, () -> teachers.getChildCount() == 5);
    }

    private Activity openList()
    {
        home.getView().findViewById(R.id.tv_home_teacher_more).performClick();
        Activity list = app.advance(100);
        assertTrue(list instanceof TeacherJudgeActivity);
        return list;
    }

    private static int rows(Activity screen)
    {
        RecyclerView rv = screen.findViewById(R.id.rv);
        // This counts adapter items rather than laid-out children, so rows scrolled off screen are
        // included. Returning 0 before an adapter is attached lets the polling run without a null
        // check.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void testHomeTeacherOpensItsEvaluationAndARecommendedTeacherOpensTheirs()
    {
        openHomeWithTeachers();
        RecyclerView teachers = home.getView().findViewById(R.id.rv_home_teacher);
        teachers.getChildAt(0).performClick();
        Activity detail = app.advance(100);
        assertTrue(detail instanceof TeacherJudgeDetailActivity);
        RecyclerView recommended = detail.findViewById(R.id.rv);
        // The detail fills in parts. Waiting for both the two recommended rows and the review text
        // means the following assertions see a complete screen.
        until(app, () -> recommended.getChildCount() == 2
                && AppDriver.visibleTexts(detail).contains("讲解由浅入深，善于发现学生的薄弱环节"));
        List<String> texts = AppDriver.visibleTexts(detail);
        assertTrue(texts.contains("王老师") && texts.contains("北京师范大学") && texts.contains("教学特点：耐心细致"));
        assertTrue(AppDriver.visibleTexts(recommended.getChildAt(1)).contains("李老师"));

        recommended.getChildAt(1).performClick();
        Activity other = app.advance(100);
        // The recommended row must start a second detail screen on top of the first, not reuse it.
        assertTrue(other instanceof TeacherJudgeDetailActivity && other != detail);
        until(app, () -> AppDriver.visibleTexts(other).contains("课堂气氛活跃，口语练习充分"));
    }

    @Test
    public void testWholeListLoadsPageByPageUntilNoMore()
    {
        openHomeWithTeachers();
        Activity list = openList();
        // The first page holds five rows. Scrolling far past the end asks for the next page, which
        // adds one row for six in all.
        until(app, () -> rows(list) == 5);
        RecyclerView rv = list.findViewById(R.id.rv);
        rv.scrollBy(0, 100000);
        until(app, () -> rows(list) == 6);
        rv.scrollToPosition(5);
        app.advance(300);
        // Only the last row, at position 5, shows the footer; the row before it, at position 4,
        // has it gone.
        View last = rv.findViewHolderForAdapterPosition(5).itemView;
        assertTrue(AppDriver.visibleTexts(last).contains("孙老师"));
        assertEquals(View.VISIBLE, last.findViewById(R.id.rl_footer).getVisibility());
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rl_footer).getVisibility());

        // Everything is shown: the end of the list loads nothing more.
        rv.scrollBy(0, 100000);
        // A full second would give any further page request time to finish, and the count must
        // stay at 6.
        app.advance(1000);
        assertEquals(6, rows(list));
    }

    @Test
    public void testListWithoutTheServerShowsTheErrorPageAndRetries()
    {
        openHomeWithTeachers();
        backend.stop();
        backend = null;
        // Port 1 makes connections through the proxy fail, so the list's first request errors.
        System.setProperty("http.proxyPort", "1");
        Activity list = openList();
        MultiStateView msv = list.findViewById(R.id.msv);
        until(app, () -> msv.getState() != MultiStateView.PageState.CONTENT);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());

        backend = BackendServer.start(0);
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        // The page may land in either the error state or the no-network state, so the test presses
        // the matching retry view.
        View page = msv.findViewById(msv.getState() == MultiStateView.PageState.ERROR
                ? R.id.tv_msv_error_retry : R.id.tv_msv_no_network_retry);
        page.performClick();
        // The retry goes to the new backend's port set just above, and the list must reach five
        // rows in the content state.
        until(app, () -> rows(list) == 5 && msv.getState() == MultiStateView.PageState.CONTENT);
    }
}
