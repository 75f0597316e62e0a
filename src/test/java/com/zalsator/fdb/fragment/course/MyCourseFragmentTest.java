/*
 * Drives the 我的课程 → 全部课程 lists through the real screens and checks what their two pages show: the
 * lessons to come (page 0) and the finished ones (page 1). Each test sets up its user first. It
 * then reaches the lists through openLists or MyCoursesTab.open, waits for the adapter to fill,
 * and reads the rows back as text with rows or MyCoursesTab.titles. MyCoursesTab.deviceTested must
 * run before the lists open; otherwise the app leaves for its forced device test, as the third
 * test shows.
 */
package com.zalsator.fdb.fragment.course;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.user.setting.ForceTestActivity;
import com.zalsator.fdb.base.BaseAdapter;
import com.zalsator.fdb.fragment.index.CurriculumFragment;
import com.zalsator.fdb.fragment.index.MyCoursesTab;
import com.zalsator.fdb.fragment.index.OneToOneFragment;
import com.zalsator.fdb.sql.TestResult;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.widget.MultiStateView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course lists of 我的课程 → 全部课程: lessons to come and finished ones, page by page. */
public class MyCourseFragmentTest extends BackendTestBase
{
    private OneToOneFragment openLists()
    {
        // The tab is reached from the launcher, and the tap on tv_course_list shows the list
        // container. The app then runs 100 ms before the OneToOneFragment is looked up in
        // fl_course_list.
        CurriculumFragment tab = MyCoursesTab.open(app);
        tab.getView().findViewById(R.id.tv_course_list).performClick();
        app.advance(100);
        return (OneToOneFragment) tab.getChildFragmentManager().findFragmentById(R.id.fl_course_list);
    }

    /**
     * Index 0 is the lessons-to-come page and index 1 the finished page, in the order the tests
     * use them.
     */
    private static View page(OneToOneFragment lists, int tab)
    {
        return lists.getFragments().get(tab).getView();
    }

    /** Each row as its group header, title (or shared title), comment state (those shown) and 红 for a time in red; "" for the footer. */
    private List<String> rows(View page)
    {
        RecyclerView list = page.findViewById(R.id.rv);
        List<String> rows = new ArrayList<>();
        // Gives one entry per adapter item, the footer included. Each position is scrolled into
        // view and the app advanced 50 ms, so that a bound holder can be read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
        {
            list.scrollToPosition(i);
            app.advance(50);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            StringBuilder text = new StringBuilder();
            // The texts of whichever of these four views are shown are joined with single spaces,
            // so the footer, which has none of them, yields "". For example, the header 今天
            // followed by the title 二次函数的图像 gives "今天 二次函数的图像".
            for (int id : new int[]{R.id.tv_course_title, R.id.tv_title_info_layout, R.id.share_tv_title_info_layout,
                    R.id.tv_content_state_course})
            {
                View view = row.findViewById(id);
                if (view != null && view.isShown())
                    text.append(text.length() == 0 ? "" : " ").append(((TextView) view).getText());
            }
            // Red is detected by comparing the shown time's text colour with mainRed as resolved
            // colour ints. A time in any other colour adds nothing to the row.
            TextView time = row.findViewById(R.id.tv_time_info_layout);
            if (time != null && time.isShown() && time.getCurrentTextColor() == row.getResources().getColor(R.color.mainRed))
                text.append(" 红");
            rows.add(text.toString());
        }
        return rows;
    }

    private void scrollToTheEnd(View page)
    {
        RecyclerView list = page.findViewById(R.id.rv);
        // Scrolls at most ten steps of 1000 px and stops once the list can't go further down. The
        // 50 ms after each step lets a load-more answer arrive and grow the list.
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++)
        {
            list.scrollBy(0, 1000);
            app.advance(50);
        }
    }

    @Test
    public void testLessonsToComeAreGroupedByTodayAndFinishedOnesShowTheirCommentState()
    {
        loggedInStudent();
        MyCoursesTab.deviceTested();
        OneToOneFragment lists = openLists();
        View pending = page(lists, 0);
        // waitFor polls the lambda, which reads the adapter afresh each time, until the first page
        // has arrived.
        waitFor(() -> ((RecyclerView) pending.findViewById(R.id.rv)).getAdapter().getItemCount() > 0);
        // The first page (4 lessons): today's two, then the days to come, with the footer.
        assertEquals(Arrays.asList("今天 二次函数的图像 红", "压强 红", "近期课程 被动语态", "圆的性质", ""), rows(pending));
        ((RecyclerView) pending.findViewById(R.id.rv)).scrollToPosition(0);
        app.advance(50);
        // rows left the list scrolled to its end, so the scroll back to position 0 puts the top
        // rows in place before the time view is looked up.
        TextView time = pending.findViewById(R.id.tv_time_info_layout);
        // The pattern requires 今天, a one-character weekday after 周, and a start-end range written
        // as two-digit hours and minutes.
        assertTrue(time.getText().toString(), time.getText().toString().matches("今天 周. \\d\\d:\\d\\d-\\d\\d:\\d\\d"));

        // The finished page is read only after its tab is tapped, which selects it in the pager.
        tapTab(lists, "完成课程");
        View finished = page(lists, 1);
        waitFor(() -> ((RecyclerView) finished.findViewById(R.id.rv)).getAdapter().getItemCount() > 0);
        // The lesson shared to the student among them.
        assertEquals(Arrays.asList("相似三角形 已评价", "现在完成时 未评价", "【分享】氧化还原反应", "浮力 未评价", ""), rows(finished));
    }

    private void tapTab(OneToOneFragment lists, String title)
    {
        ArrayList<View> found = new ArrayList<>();
        // The tab is found by its text, and the click goes to the label's parent, the tab cell.
        lists.getSlidTab().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        app.advance(100);
    }

    @Test
    public void testAFullPageLoadsTheNextWhenScrolledToTheEnd()
    {
        loggedInStudent();
        MyCoursesTab.deviceTested();
        OneToOneFragment lists = openLists();
        View pending = page(lists, 0);
        RecyclerView pendingList = pending.findViewById(R.id.rv);
        // 5 items are the first page's four lessons plus the footer. 7 after the scroll means a
        // second page of two lessons came, with the footer still last.
        waitFor(() -> pendingList.getAdapter().getItemCount() == 5);
        scrollToTheEnd(pending);
        waitFor(() -> pendingList.getAdapter().getItemCount() == 7);
        assertEquals(Arrays.asList("二次函数的图像", "压强", "被动语态", "圆的性质", "功和功率", "概率初步"),
                MyCoursesTab.titles(app, pendingList));
        // Back up from the end, by row 3: the recycled rows show only their own header and time colour.
        pendingList.scrollToPosition(3);
        app.advance(50);
        assertEquals(Arrays.asList("今天 二次函数的图像 红", "压强 红", "近期课程 被动语态", "圆的性质", "功和功率", "概率初步", ""),
                rows(pending));

        // The tab is refreshed twice when selected (the tab bar and the pager): page 2 still
        // follows page 1, and then there is no more.
        tapTab(lists, "完成课程");
        View finished = page(lists, 1);
        RecyclerView finishedList = finished.findViewById(R.id.rv);
        waitFor(() -> finishedList.getAdapter().getItemCount() == 5);
        scrollToTheEnd(finished);
        // Waits until load-more is switched off, which marks the last page as reached. titles
        // skips the shared lesson, whose title sits in share_tv_title_info_layout, so 5 titles
        // stand for 6 lessons.
        waitFor(() -> !((BaseAdapter) finishedList.getAdapter()).getEnableLoadMore());
        assertEquals(Arrays.asList("相似三角形", "现在完成时", "浮力", "古诗文阅读", "一元二次方程"), MyCoursesTab.titles(app, finishedList));
        // Backing up 200 px and scrolling down again asks for more once more. The footer then
        // reads 没有更多了 and the count stays at 7 (6 lessons and the footer), so no page was added.
        finishedList.scrollBy(0, -200);
        scrollToTheEnd(finished);
        TextView footer = finished.findViewById(R.id.tv_default_loadmore);
        waitFor(() -> "没有更多了".equals(footer.getText().toString()));
        assertEquals(7, finishedList.getAdapter().getItemCount());
    }

    @Test
    public void testLessonsToComeForceTheDeviceTestUntilItIsDone()
    {
        loggedInStudent();
        CurriculumFragment tab = MyCoursesTab.open(app);
        // deviceTested is not called here, so opening the lists must start the forced device test
        // instead.
        tab.getView().findViewById(R.id.tv_course_list).performClick();
        Intent forced = null;
        // The wait is measured in real time: up to ten seconds of idling the main looper and
        // polling for a started activity, because the start may come on a later looper turn.
        long end = System.currentTimeMillis() + 10000;
        while (forced == null && System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idle();
            forced = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(forced);
        assertEquals(ForceTestActivity.class.getName(), forced.getComponent().getClassName());
        // The flag is tested bit by bit, so other flags on the intent don't affect the check.
        assertTrue((forced.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The check stored a row saying the test is not done.
        assertFalse(new Select().from(TestResult.class).querySingle().testDone);
    }

    @Test
    public void testAStudentWithoutLessonsIsOfferedTheAudition()
    {
        returningVisitor();
        // register creates a fresh student with no lessons, so both pages come back empty.
        MyCoursesTab.register(backend);
        OneToOneFragment lists = openLists();
        String audition = "你还没有课程，可以预约一节免费试听课";
        // The list, and the user centre that stores the privilege again, have answered.
        waitFor(() -> page(lists, 0).findViewById(R.id.prl_default_empty_view) != null
                && "13900000009".equals(new Select().from(UserInfo.class).querySingle().userConnectPhone));
        assertTrue(AppDriver.visibleTexts(page(lists, 0)).contains(audition));

        // Without the audition privilege the list is simply empty.
        UserInfo user = new Select().from(UserInfo.class).querySingle();
        // canAudition is cleared in the stored row before the finished page loads, so that page's
        // empty view is built with the privilege removed.
        user.canAudition = false;
        user.save();
        tapTab(lists, "完成课程");
        View finished = page(lists, 1);
        MultiStateView state = finished.findViewById(R.id.msv);
        // The MultiStateView reaching EMPTY signals that the finished page's answer arrived with
        // no lessons.
        waitFor(() -> state.getState() == MultiStateView.PageState.EMPTY);
        assertTrue(AppDriver.visibleTexts(finished).contains("暂时没有完成课程"));
        assertFalse(AppDriver.visibleTexts(finished).contains(audition));
    }
}
