/*
 * Covers CoursePlanActivity, reached from MainActivity with LOG_IN_TO set to COURSE_PLAN. It shows
 * a subject picker in the top bar and a pager with a teaching-plan tab and a stage-summary tab.
 * The helpers find a tab's fragment in the support fragment manager and flatten its RecyclerView,
 * through MyCoursesTab.rows, into one string per row, so assertions compare whole rows. The tests
 * cover the plans and summaries of the student's subject, opening a past plan and a summary
 * detail, and switching subject from the popup. They also cover a refresh that fails without the
 * server, and a returning visitor who gets the empty page.
 */
package com.zalsator.fdb.activity.home.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.fragment.home.StageSummaryFragment;
import com.zalsator.fdb.fragment.index.MyCoursesTab;
import com.zalsator.fdb.fragment.home.TeachingPlanFragment;
import com.zalsator.fdb.widget.MultiStateView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 学习计划: the teaching plans and stage summaries of the student's subject, another subject picked. */
public class CoursePlanActivityTest extends BackendTestBase
{
    /** MainActivity's redirect once logged in (LOG_IN_TO = COURSE_PLAN). */
    private Activity openHub()
    {
        Bundle bundle = new Bundle();
        bundle.putInt("LOG_IN_TO", MainActivity.COURSE_PLAN);
        // MainActivity forwards to the plan screen on its own. The advance gives it time to start
        // that screen, which is returned as the hub.
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("BUNDLE", bundle));
        Activity hub = app.advance(100);
        assertTrue(hub instanceof CoursePlanActivity);
        return hub;
    }

    /** The page of that type, once the subjects have come and the pager holds it. */
    private static View page(Activity hub, Class<?> type)
    {
        // A one-element array lets the lambda keep the view it finds, because captured locals must
        // be effectively final. A later matching fragment overwrites an earlier one.
        View[] page = new View[1];
        waitFor(() -> {
            for (Fragment f : ((FragmentActivity) hub).getSupportFragmentManager().getFragments())
                if (type.isInstance(f))
                    page[0] = f.getView();
            // Polling goes on until a fragment of that type exists and has created its view.
            return page[0] != null;
        });
        return page[0];
    }

    /** The texts of the list's rows (within a row joined by " "), scrolled through. */
    private List<String> rows(View page, int listId)
    {
        List<String> rows = new ArrayList<>();
        // Empty text lists are skipped, so rows without any text leave no empty strings in the
        // result.
        for (List<String> texts : MyCoursesTab.rows(app, (RecyclerView) page.findViewById(listId)))
            if (!texts.isEmpty())
                rows.add(String.join(" ", texts));
        return rows;
    }

    @Test
    public void testPlansAndSummariesOfTheStudentsSubjectThenOfAnotherOne()
    {
        loggedInStudent();
        Activity hub = openHub();
        TextView subject = hub.findViewById(R.id.text2_right_top_bar);
        waitFor(() -> "数学".equals(subject.getText().toString()));
        View plans = page(hub, TeachingPlanFragment.class);
        // The new plan comes by a request of its own.
        waitFor(() -> rows(plans, R.id.rv_teaching_plan).size() == 3
                && !AppDriver.visibleTexts(plans.findViewById(R.id.ll_new_teaching_plan)).isEmpty());
        // The heading ends with the subject name followed by 教学计划.
        assertTrue(((TextView) plans.findViewById(R.id.tv_teaching_plan_student)).getText().toString().endsWith("数学教学计划"));
        // The plan the teacher wrote last and the student has not read yet is marked 新.
        assertEquals("第3阶段教学计划 新 王老师  编写日期：2025-01-06",
                String.join(" ", AppDriver.visibleTexts(plans.findViewById(R.id.ll_new_teaching_plan))));
        // The list holds all three stages, newest first, including the stage-3 plan also shown in
        // the panel above. Stage 2's row shows an update date where the others show a writing
        // date.
        assertEquals(Arrays.asList("第3阶段教学计划 编写日期：2025-01-06", "第2阶段教学计划 更新日期：2024-11-10",
                "第1阶段教学计划 编写日期：2024-09-02"), rows(plans, R.id.rv_teaching_plan));

        // A past plan opens in the plan screen, as the JSON it reads.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((RecyclerView) plans.findViewById(R.id.rv_teaching_plan)).getChildAt(1).performClick();
        // Idling the main looper runs the click's handler. The queue of started intents was
        // cleared just before, so the next one is this click's.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HistoryTeachingPlanDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Here the BUNDLE extra is a JSON string, not a Bundle, and the row at index 1 carries
        // stage 2.
        assertTrue(opened.getStringExtra("BUNDLE").contains("\"stage\":2"));

        ArrayList<View> tab = new ArrayList<>();
        // The 阶段小结 tab is found by its text inside the sliding tab layout; clicking it must move
        // the pager to index 1.
        hub.findViewById(R.id.slidinglayout_course_plan).findViewsWithText(tab, "阶段小结", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        app.advance(50);
        assertEquals(1, ((ViewPager) hub.findViewById(R.id.vp_course_plan)).getCurrentItem());
        View summaries = page(hub, StageSummaryFragment.class);
        waitFor(() -> rows(summaries, R.id.rv_announcement).size() == 2);
        assertEquals(Arrays.asList("第二阶段：方程 编写日期：2024-12-28", "第一阶段：代数基础 编写日期：2024-10-30"),
                rows(summaries, R.id.rv_announcement));

        // Another subject from the popup: both tabs load it.
        subject.performClick();
        app.advance(50);
        // The subject list is shown in a PopupWindow, taken as the latest one the application
        // shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView choices = popup.getContentView().findViewById(R.id.rv_teachingplan_subjects);
        assertEquals(Arrays.asList("数学", "物理"), rows(popup.getContentView(), R.id.rv_teachingplan_subjects));
        // Index 1 is 物理, matching the list checked just above.
        choices.getChildAt(1).performClick();
        app.advance(50);
        assertEquals("物理", subject.getText().toString());
        // Both tabs must reload for the new subject, each to a single row.
        waitFor(() -> rows(plans, R.id.rv_teaching_plan).equals(Arrays.asList("第1阶段教学计划 编写日期：2024-10-08"))
                && rows(summaries, R.id.rv_announcement).equals(Arrays.asList("第一阶段：力学入门 编写日期：2024-12-20")));
        assertEquals(View.GONE, plans.findViewById(R.id.ll_new_teaching_plan).getVisibility());
    }

    @Test
    public void testASummaryOpensItsDetail()
    {
        loggedInStudent();
        Activity hub = openHub();
        View summaries = page(hub, StageSummaryFragment.class);
        waitFor(() -> rows(summaries, R.id.rv_announcement).size() == 2);
        ((RecyclerView) summaries.findViewById(R.id.rv_announcement)).getChildAt(0).performClick();
        Activity detail = app.advance(100);
        assertTrue(detail instanceof StageSummaryActivity);
        // The first summary row opens its detail with stage id 702 in the intent.
        assertEquals(702, detail.getIntent().getIntExtra("STAGE_ID", 0));
        TextView result = detail.findViewById(R.id.et_test_result);
        waitFor(() -> "92分，配方法熟练".equals(result.getText().toString()));
        assertTrue(AppDriver.visibleTexts(detail).containsAll(Arrays.asList("阶段详情", "李明", "初二", "数学", "王老师",
                "第二阶段：方程", "一元二次方程的解法", "进入二次函数")));
        // The test-result field shows its text but is disabled.
        assertFalse(result.isEnabled());
    }

    @Test
    public void testAPullDownWithoutTheServerEndsItsSpinner()
    {
        loggedInStudent();
        Activity hub = openHub();
        View summaries = page(hub, StageSummaryFragment.class);
        waitFor(() -> rows(summaries, R.id.rv_announcement).size() == 2);
        backend.stop();
        backend = null;
        // With the backend stopped and the proxy pointed at port 1, the refresh request fails.
        System.setProperty("http.proxyPort", "1");
        SwipeRefreshLayout srl = summaries.findViewById(R.id.srl_announcement_fragment);
        // The spinner is set by hand and onRefresh is called directly, standing in for a pull
        // gesture. The test ends only once the failure path has turned the spinner off.
        srl.setRefreshing(true);
        for (Fragment f : ((FragmentActivity) hub).getSupportFragmentManager().getFragments())
            if (f instanceof StageSummaryFragment)
                ((StageSummaryFragment) f).onRefresh();
        waitFor(() -> !srl.isRefreshing());
    }

    @Test
    public void testAStudentWithoutPlansSeesTheEmptyPage()
    {
        returningVisitor();
        MyCoursesTab.register(backend);
        Activity hub = openHub();
        MultiStateView state = hub.findViewById(R.id.msv_courses_plan_activity);
        waitFor(() -> state.getState() == MultiStateView.PageState.EMPTY);
        // With no plans, the subject picker in the top bar is hidden.
        assertEquals(View.GONE, hub.findViewById(R.id.text2_right_top_bar).getVisibility());
    }
}
