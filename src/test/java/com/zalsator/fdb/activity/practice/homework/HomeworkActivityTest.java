/*
 * Tests the taskbook, opened through IntentManager.goHomeworkActivity. Its pager holds three lists
 * by state (to do, submitted, corrected), and three count badges sit above them. Unlike the other
 * screens here, it is built with Robolectric's ActivityController, kept in mScreen, so tests can
 * replay lifecycle steps or recreate it; closeScreen tears it down after each test. Rows are read
 * from adapter data through Lists.row. Taps on cl_content must start NewWebviewActivity with a
 * state-specific homework URL, and the subject popup narrows both the lists and the badges.
 */
package com.zalsator.fdb.activity.practice.homework;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.practice.Lists;
import com.zalsator.fdb.activity.web.NewWebviewActivity;
import com.zalsator.fdb.fragment.practice.homework.HomeworkFragment;
import com.zalsator.fdb.fragment.practice.homework.HomeworkListFragment;
import com.zalsator.fdb.manager.IntentManager;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkNumberBean;
import com.zalsator.fdb.sql.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The taskbook: the calendar tab opens it with IntentManager.goHomeworkActivity. */
public class HomeworkActivityTest extends BackendTestBase
{
    /**
     * The common base of the three homework page URLs.
     */
    private static final String HOST = "http://m.tutor-app.example/";

    /**
     * Kept so lifecycle steps can be replayed. It stays null when a test fails before open builds
     * it, and closeScreen checks for that.
     */
    private ActivityController<HomeworkActivity> mScreen;
    private UserInfo mUser;

    /** Opens the taskbook as the calendar tab does and waits for the counts and the lists. */
    private HomeworkActivity open()
    {
        mUser = loggedInStudent();
        Activity calendar = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.goHomeworkActivity(calendar);
        Intent intent = shadowOf(calendar).getNextStartedActivity();
        mScreen = Robolectric.buildActivity(HomeworkActivity.class, intent).setup();
        // Waits until the first badge is shown and lists 0 and 2 have rows. Tests that use list 1
        // wait for it separately.
        waitFor(() -> num(1).getVisibility() == View.VISIBLE && rows(0) > 0 && rows(2) > 0);
        return mScreen.get();
    }

    @After
    public void closeScreen()
    {
        // Pause, stop and destroy run in that order, taking the activity down through its normal
        // teardown after each test.
        if (mScreen != null)
            mScreen.pause().stop().destroy();
    }

    private TextView num(int n)
    {
        // The badge ids come from a different R class. n is 1-based, so num(1) reads ids[0], and
        // an n outside 1 to 3 throws.
        int[] ids = {com.yiduiyifudao.app.android.R.id.tv_num_1, com.yiduiyifudao.app.android.R.id.tv_num_2,
                com.yiduiyifudao.app.android.R.id.tv_num_3};
        return mScreen.get().findViewById(ids[n - 1]);
    }

    private HomeworkListFragment page(int position)
    {
        ViewPager pager = mScreen.get().findViewById(R.id.vp_content);
        // The pager's fragment for that position, cast to the list fragment type.
        return (HomeworkListFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private RecyclerView list(int position)
    {
        return page(position).getView().findViewById(R.id.rv_content);
    }

    /** Homework rows shown (the load-more footer and the empty view not counted). */
    private int rows(int position)
    {
        RecyclerView list = list(position);
        // Returns 0 while no adapter is set, so polling can begin before the first reply.
        return list.getAdapter() == null ? 0 : ((com.zalsator.fdb.adapter.base.NewBaseAdapter<?>) list.getAdapter()).getData().size();
    }

    private View row(int position, int index)
    {
        return Lists.row(list(position), index);
    }

    /** Taps the row's content and returns the web page intent it starts. */
    private Intent tap(int position, int index)
    {
        // The click goes to cl_content inside the row rather than to the row view itself.
        row(position, index).findViewById(R.id.cl_content).performClick();
        Intent web = shadowOf(mScreen.get()).getNextStartedActivity();
        assertEquals(NewWebviewActivity.class.getName(), web.getComponent().getClassName());
        return web;
    }

    @Test
    public void testTaskbookShowsTheThreeStatesWithTheirCounts()
    {
        HomeworkActivity screen = open();
        // The to-do badge reads 11, which matches the first page of 10 rows plus the single row
        // that paging brings in a later test.
        assertEquals(Arrays.asList("11", "2", "12"),
                Arrays.asList(num(1).getText().toString(), num(2).getText().toString(), num(3).getText().toString()));
        List<String> texts = AppDriver.visibleTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("未完成", "已提交", "已批改", "全部")));

        assertEquals(10, rows(0));
        assertEquals(Arrays.asList("数学", "整式乘法练习1", "待答题", "截止日期：2024-05-20 22:00", "老师：王老师", "题目：5"),
                AppDriver.visibleTexts(row(0, 0)));
        waitFor(() -> rows(1) == 2);
        assertEquals(Arrays.asList("英语", "Unit 2 阅读", "已提交", "截止日期：2024-05-07 22:00", "老师：张老师", "题目：4"),
                AppDriver.visibleTexts(row(1, 1)).subList(0, 6));
        assertEquals(Arrays.asList("数学", "三角形复习1", "已批改", "截止日期：2024-04-28 22:00", "老师：王老师", "答对：", "3", "/5"),
                AppDriver.visibleTexts(row(2, 0)));
    }

    @Test
    public void testEachStateOpensItsHomeworkPage()
    {
        open();
        Intent todo = tap(0, 0);
        // To-do homework opens with status 1 and no is_tea; the submitted and corrected pages add
        // is_tea=0 with status 2 and 3.
        assertEquals(HOST + "homework/dowork.html?token=" + mUser.token + "&id=9101&lesson=L10001D&status=1",
                todo.getStringExtra("URL_WEB_ACTIVITY"));
        assertEquals("作业", todo.getStringExtra("TAB_TITLE"));
        assertEquals(false, todo.getBooleanExtra("SHOW_SHARE_IN_H5", true));

        waitFor(() -> rows(1) == 2);
        assertEquals(HOST + "homework/setworkstu.html?token=" + mUser.token + "&id=9201&lesson=L10001D&is_tea=0&status=2",
                tap(1, 0).getStringExtra("URL_WEB_ACTIVITY"));

        // Corrected homework with a picture opens with sharing: the picture, the content, "作业".
        Intent corrected = tap(2, 0);
        assertEquals(HOST + "homework/result.html?token=" + mUser.token + "&id=9301&lesson=L10001B&is_tea=0&status=3",
                corrected.getStringExtra("URL_WEB_ACTIVITY"));
        assertEquals(true, corrected.getBooleanExtra("SHOW_SHARE_IN_H5", false));
        assertEquals("http://a1.test-server.example/static/homework.png", corrected.getStringExtra("SHARE_URL"));
        assertEquals("三角形复习1", corrected.getStringExtra("SHARE_TITLE"));
    }

    @Test
    public void testListsArePagedByTenAndReloadOnReturn()
    {
        open();
        // Laying out row 10 scrolls past the first page and requests the second, which adds one
        // row. Position 11 then holds the footer.
        row(0, 10);
        waitFor(() -> rows(0) == 11);
        assertEquals("古诗文默写", ((TextView) row(0, 10).findViewById(R.id.tv_content)).getText().toString());
        waitFor(() -> "没有更多了".equals(((TextView) row(0, 11)).getText().toString()));

        // Back from a homework page: every list starts again at its first page.
        mScreen.pause().stop().restart().start().resume();
        // Replaying pause through resume has to bring the list back to exactly the first page of
        // 10.
        waitFor(() -> rows(0) == 10);
    }

    @Test
    public void testSubjectFilterNarrowsListsAndCountsWithZeroBadgesHidden()
    {
        HomeworkActivity screen = open();
        RecyclerView subjects = Lists.subjectPopup(screen, 4);
        assertEquals(Arrays.asList("全部", "语文", "数学", "英语"), AppDriver.visibleTexts(subjects));

        subjects.findViewHolderForAdapterPosition(1).itemView.performClick();
        // After choosing the second subject, the second badge hides because its count is zero, and
        // list 0 holds the one matching homework.
        waitFor(() -> num(2).getVisibility() == View.GONE && rows(0) == 1);
        assertEquals("语文", ((TextView) screen.findViewById(R.id.tv_subject)).getText().toString());
        assertEquals("1", num(1).getText().toString());
        assertEquals(View.GONE, num(3).getVisibility());
        assertEquals("古诗文默写", ((TextView) row(0, 0).findViewById(R.id.tv_content)).getText().toString());
        // The corrected list empties, so its position 0 is the empty view rather than a homework
        // row.
        waitFor(() -> rows(2) == 0);
        assertEquals(Arrays.asList("暂无数据"), AppDriver.visibleTexts(row(2, 0)));
    }

    @Test
    public void testRowTappedWhileTheFilteredListsReloadOpensNothing()
    {
        HomeworkActivity screen = open();
        // The row view is captured before filtering and clicked while the lists reload, so the tap
        // lands on a row whose data is being replaced; no activity may start from it.
        View shown = row(0, 0).findViewById(R.id.cl_content);
        Lists.subjectPopup(screen, 4).findViewHolderForAdapterPosition(1).itemView.performClick();
        shown.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        waitFor(() -> rows(0) == 1);
    }

    @Test
    public void testRecreatedScreenShowsItsPagesAgain()
    {
        open();
        // recreate destroys and rebuilds the activity through the controller. The pager's pages
        // must then load and show their lists again.
        mScreen.recreate();
        waitFor(() -> rows(0) == 10 && rows(2) > 0);
    }

    @Test
    public void testBadgesShowNinetyNinePlusAboveNinetyNine()
    {
        open();
        HomeworkFragment homework = (HomeworkFragment) mScreen.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // The badge callback is called directly with a bean parsed by Gson: 100 must read 99+, 99
        // stays as is, and 0 hides its badge.
        homework.getHomeworkNumberSuc(new Gson().fromJson("{c1:100,c2:99,c3:0}", HomeworkNumberBean.class));
        assertEquals("99+", num(1).getText().toString());
        assertEquals("99", num(2).getText().toString());
        assertEquals(View.GONE, num(3).getVisibility());
    }
}
