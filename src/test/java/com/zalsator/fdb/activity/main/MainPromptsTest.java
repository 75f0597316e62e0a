/*
 * Drives MainActivity for logged-in students and inspects every dialog the shadow recorded. shown
 * filters those dialogs by type in display order, and showing waits for the latest one of a type
 * to be on screen, so tests can assert both what appeared and how often. The first test walks the
 * launch chain, where each prompt appears only after the previous one is dismissed. The second
 * checks that a student with nothing pending sees no prompt, and the third switches tabs away and
 * back to raise the home-tab prompts and opens the plan detail.
 */
package com.zalsator.fdb.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.home.course.HistoryTeachingPlanDetailActivity;
import com.zalsator.fdb.utils.CommentDialog;
import com.zalsator.fdb.utils.ContractNoticeDialog;
import com.zalsator.fdb.utils.EffectResearchDialog;
import com.zalsator.fdb.widget.NewTeachingPlanDialog;
import com.zalsator.fdb.widget.UpdateDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.CourseApi;

import static com.zalsator.fdb.fragment.index.HomeFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's prompts: the update check, then the contract notice and the uncommented
 * lessons (each once a day per account); on returning to the home tab, a new teaching plan and a
 * teaching-effect research. The stand-in's second student (13800000002) has all of them.
 */
public class MainPromptsTest extends BackendTestBase
{
    private static final String PHONE = "13800000002";

    private Activity openMain()
    {
        app.launch();
        // The launch passes through earlier screens, so the test waits until MainActivity is
        // current.
        until(app, () -> app.current() instanceof MainActivity);
        return app.current();
    }

    /** The dialogs of that type shown so far, in order. */
    @SuppressWarnings("unchecked")
    private static <T extends Dialog> List<T> shown(Class<T> type)
    {
        List<T> dialogs = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (type.isInstance(d))
                dialogs.add((T) d);
        return dialogs;
    }

    /** The last dialog of that type, once one is showing. */
    private <T extends Dialog> T showing(Class<T> type)
    {
        // Checks the last dialog of the type, so a later showing is found even though earlier ones
        // stay in the list.
        until(app, () -> !shown(type).isEmpty() && shown(type).get(shown(type).size() - 1).isShowing());
        return shown(type).get(shown(type).size() - 1);
    }

    private static List<String> texts(Dialog dialog)
    {
        return AppDriver.visibleTexts(dialog.getWindow().getDecorView());
    }

    @Test
    public void testNewerVersionThenContractNoticeThenUncommentedLessonsOnceADay()
    {
        loggedInStudent(PHONE);
        openMain();
        UpdateDialog update = showing(UpdateDialog.class);
        assertTrue(texts(update).contains("最新版本：v1.1.0"));
        // While the update dialog is up the contract notice has not appeared, which shows the
        // prompts come one at a time.
        assertTrue(shown(ContractNoticeDialog.class).isEmpty());
        update.findViewById(R.id.tv_update_update_dialog).performClick();
        // The update button starts an activity whose data is the store page for the app's package.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.zalsator.fdb", market.getDataString());
        assertFalse(update.isShowing());

        ContractNoticeDialog notice = showing(ContractNoticeDialog.class);
        assertTrue(shown(CommentDialog.class).isEmpty());
        notice.findViewById(R.id.tv_know_contract_notice_dialog).performClick();
        CommentDialog comment = showing(CommentDialog.class);
        assertTrue(texts(comment).contains("你有2节课还没有评价，快去评价吧"));
        comment.findViewById(R.id.tv_later_comment_dialog).performClick();

        // The same day: the update again, but neither the notice nor the comment prompt.
        app.closeAll();
        openMain();
        until(app, () -> shown(UpdateDialog.class).size() == 2);
        showing(UpdateDialog.class).findViewById(R.id.tv_later_update_dialog).performClick();
        // 2000 ms gives any repeated prompt time to appear before the counts are checked: the
        // update shows on every open, while the notice and comment prompts stay at one.
        app.advance(2000);
        assertEquals(1, shown(ContractNoticeDialog.class).size());
        assertEquals(1, shown(CommentDialog.class).size());
    }

    @Test
    public void testCurrentVersionWithNothingPendingShowsNoPrompt()
    {
        loggedInStudent();
        openMain();
        app.advance(3000);
        assertTrue(shown(UpdateDialog.class).isEmpty());
        assertTrue(shown(ContractNoticeDialog.class).isEmpty());
        assertTrue(shown(CommentDialog.class).isEmpty());
    }

    @Test
    public void testReturningToHomeShowsTheNewPlanUntilItIsOpened()
    {
        loggedInStudent(PHONE);
        Activity main = openMain();
        ViewGroup tabs = main.findViewById(R.id.ctl_tab);
        // Leaving home and coming back is what raises the home-tab prompts; the first display of
        // home does not.
        tabs.getChildAt(2).performClick();
        app.advance(300);
        tabs.getChildAt(0).performClick();

        NewTeachingPlanDialog plan = showing(NewTeachingPlanDialog.class);
        assertTrue(texts(plan).contains("第2阶段教学计划"));
        assertTrue(texts(plan).contains("王明老师为你制定了新的数学教学计划"));
        EffectResearchDialog research = showing(EffectResearchDialog.class);
        assertTrue(texts(research).contains("老师发起了新的教学效果调研：期中考试后的学习效果调研"));

        plan.findViewById(R.id.tv_look_new_plan_dialog).performClick();
        Activity detail = app.advance(300);
        assertTrue(detail instanceof HistoryTeachingPlanDetailActivity);
        until(app, () -> AppDriver.visibleTexts(detail).contains("几何图形初步"));
        List<String> texts = AppDriver.visibleTexts(detail);
        assertTrue(texts.contains("第2阶段教学计划") && texts.contains("王明") && texts.contains("更新日期：2024-03-05")
                && texts.contains("一元一次方程"));
        // Opening the detail marks the plan read on the backend; the test waits for that before
        // returning home, because the next return depends on it.
        waitFor(() -> backend.area(CourseApi.class).isTeachingPlanRead(PHONE, 2, 2));

        tabs.getChildAt(2).performClick();
        app.advance(300);
        tabs.getChildAt(0).performClick();
        // On the second return the research prompt shows again, while the opened plan's prompt
        // must still count only one after a further 500 ms.
        until(app, () -> shown(EffectResearchDialog.class).size() == 2);
        app.advance(500);
        assertEquals(1, shown(NewTeachingPlanDialog.class).size());
    }
}
