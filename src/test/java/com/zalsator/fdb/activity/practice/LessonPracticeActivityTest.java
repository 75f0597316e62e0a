/*
 * Exercises the question bank screen along the path the home page uses. start calls
 * IntentManager.goLessonPracticeActivity on a bare host activity, starts the captured intent with
 * the app driver, and keeps the logged-in user for later comparison. The tests read the chapter
 * and knowledge-point trees in rv_content, expand nodes and tap leaves and edit buttons. Each tap
 * must start NewWebviewActivity with a practice URL whose Base64 JSON carries the student, the
 * token and the current selection. The picker test changes phase and subject in the popup and
 * expects the tree to reload for the new grade.
 */
package com.zalsator.fdb.activity.practice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.web.NewWebviewActivity;
import com.zalsator.fdb.manager.IntentManager;
import com.zalsator.fdb.sql.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import standin.PracticeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question bank: the home page opens it with IntentManager.goLessonPracticeActivity. */
public class LessonPracticeActivityTest extends BackendTestBase
{
    /**
     * Every practice URL must start with this prefix; Lists.params decodes the rest.
     */
    private static final String PRACTICE_PAGE = "http://m.tutor-app.example/mywork/dowork.html?params=";

    /**
     * Set by start and read by expected, so expected only works after open or start.
     */
    private UserInfo mUser;
    private LessonPracticeActivity mScreen;

    /** Opens the question bank as the home page does and waits for both trees. */
    private LessonPracticeActivity open()
    {
        start();
        // The tab strip turning visible is the readiness signal polled here.
        waitFor(() -> mScreen.findViewById(R.id.rl_tab).getVisibility() == View.VISIBLE);
        return mScreen;
    }

    private void start()
    {
        mUser = loggedInStudent();
        // A plain Activity built by Robolectric serves only as the caller. Its shadow records the
        // intent that goLessonPracticeActivity starts, and that intent is then started for real on
        // the next line.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.goLessonPracticeActivity(home);
        mScreen = (LessonPracticeActivity) app.start(shadowOf(home).getNextStartedActivity());
    }

    private String text(int id)
    {
        return ((TextView) mScreen.findViewById(id)).getText().toString();
    }

    private RecyclerView tree()
    {
        return mScreen.findViewById(R.id.rv_content);
    }

    /** The names shown at one level of the tree. */
    private static List<String> names(RecyclerView level, int nameId)
    {
        // Lays the list out once before its adapter count is read. Each later row call scrolls to
        // its own position, so rows beyond the first screen also get view holders.
        Lists.row(level, 0);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < level.getAdapter().getItemCount(); i++)
            names.add(((TextView) Lists.row(level, i).findViewById(nameId)).getText().toString());
        return names;
    }

    /** The practice page the last tap opened, checked to carry the current selection. */
    private JsonObject practice(String title)
    {
        // Takes the next intent recorded on the screen's shadow, so each practice call consumes
        // one tap's intent. If the tap started nothing this is null, and the next line fails.
        Intent web = shadowOf(mScreen).getNextStartedActivity();
        assertEquals(NewWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(title, web.getStringExtra("TAB_TITLE"));
        // The default is false, so a missing extra fails the check.
        assertEquals(true, web.getBooleanExtra("NEED_TOKEN", false));
        String url = web.getStringExtra("URL_WEB_ACTIVITY");
        assertTrue(url, url.startsWith(PRACTICE_PAGE));
        return Lists.params(url);
    }

    private JsonObject expected(String baseId, String baseName, String selection)
    {
        // Gson's parser accepts the unquoted keys and single quotes used here. The selection
        // string is spliced in as extra members; DEFAULT, for example, adds edition_id '1' and
        // grade_id '8'.
        JsonObject o = JsonParser.parseString("{subject_id:2,stu_grade:8,stu_id:10001," + selection + "}").getAsJsonObject();
        o.addProperty("token", mUser.token);
        // stu_name is expected only when the stored user has a name; otherwise the decoded JSON
        // must lack it.
        if (mUser.userName != null)
            o.addProperty("stu_name", mUser.userName);
        o.addProperty("base_id", baseId);
        o.addProperty("base_name", baseName);
        return o;
    }

    /**
     * The selection expected while the picker is untouched, with every id and name given as a
     * string.
     */
    private static final String DEFAULT = "edition_id:'1',edition_name:'人教版',grade_id:'8',grade_name:'初二'";

    @Test
    public void testDefaultSelectionShowsChaptersAndKnowledgePoints()
    {
        open();
        assertEquals("题库刷题", text(R.id.text_top_bar));
        assertEquals("初中数学  初二  人教版", text(R.id.tv_grade));
        // tv_character shows how many top-level nodes the active tree has: 3 chapters here, and 2
        // knowledge points after switching tabs.
        assertEquals("共计章节：3", text(R.id.tv_character));
        assertEquals(Arrays.asList("第一章 三角形", "第二章 全等三角形", "第三章 轴对称"), names(tree(), R.id.tv_first));

        mScreen.findViewById(R.id.tv_tab_knowledge).performClick();
        assertEquals("共计知识点：2", text(R.id.tv_character));
        assertEquals(Arrays.asList("三角形", "全等三角形"), names(tree(), R.id.tv_first));
        // The second knowledge point is a leaf, so a row tap opens practice on it with base K-2.
        Lists.row(tree(), 1).performClick();
        assertEquals(expected("K-2", "全等三角形", DEFAULT), practice("全等三角形"));
    }

    @Test
    public void testDefaultGradeWithoutEditionsIsShownWithoutOne()
    {
        // Editing the backend's first option in place before start removes the editions from the
        // default grade. The header must then show the grade alone, and the knowledge count reads
        // 0.
        JsonObject first = backend.area(PracticeApi.class).options().get(0).getAsJsonObject();
        first.addProperty("editionIds", "");
        first.addProperty("editionNames", "");
        start();
        waitFor(() -> "共计知识点：0".equals(text(R.id.tv_character)));
        assertEquals("初中数学  初二", text(R.id.tv_grade));
    }

    @Test
    public void testNodesExpandAndLeavesAndPracticeButtonsOpenThePracticePage()
    {
        open();
        View chapter = Lists.row(tree(), 0);
        RecyclerView sections = chapter.findViewById(R.id.rv_content);
        // A chapter's child list starts collapsed.
        assertEquals(View.GONE, sections.getVisibility());
        chapter.performClick();
        // Row 0 is looked up again after the click instead of reusing the old view, so the check
        // reads whatever view the list now shows there.
        assertEquals(View.VISIBLE, Lists.row(tree(), 0).findViewById(R.id.rv_content).getVisibility());
        assertEquals(Arrays.asList("1.1 与三角形有关的线段", "1.2 与三角形有关的角"), names(sections, R.id.tv_second));

        View section = Lists.row(sections, 0);
        section.performClick();
        // The section row is fetched afresh for the same reason before its nested point list is
        // read.
        RecyclerView points = Lists.row(sections, 0).findViewById(R.id.rv_content);
        assertEquals(View.VISIBLE, points.getVisibility());
        assertEquals(Arrays.asList("三角形的边", "三角形的高"), names(points, R.id.tv_third));
        // The three levels here are chapter c1, section c11 and point c112; tapping the point
        // opens practice on the point's own id and name.
        Lists.row(points, 1).performClick();
        assertEquals(expected("c112", "三角形的高", DEFAULT), practice("三角形的高"));

        // Section c12 opens practice straight from a row tap. c11, which has children, opens it
        // through its edit button, and so does chapter c1 through its own.
        Lists.row(sections, 1).performClick();
        assertEquals(expected("c12", "1.2 与三角形有关的角", DEFAULT), practice("1.2 与三角形有关的角"));
        Lists.row(sections, 0).findViewById(R.id.iv_second_edit).performClick();
        assertEquals(expected("c11", "1.1 与三角形有关的线段", DEFAULT), practice("1.1 与三角形有关的线段"));
        Lists.row(tree(), 0).findViewById(R.id.iv_first_edit).performClick();
        assertEquals(expected("c1", "第一章 三角形", DEFAULT), practice("第一章 三角形"));
        // Chapter c2 opens practice directly on a row tap.
        Lists.row(tree(), 1).performClick();
        assertEquals(expected("c2", "第二章 全等三角形", DEFAULT), practice("第二章 全等三角形"));

        // Tapping the expanded first chapter again collapses its child list.
        Lists.row(tree(), 0).performClick();
        assertEquals(View.GONE, Lists.row(tree(), 0).findViewById(R.id.rv_content).getVisibility());
    }

    @Test
    public void testPickerOffersTheOptionTreeAndReloadsWithTheChoice()
    {
        open();
        mScreen.findViewById(R.id.iv_right).performClick();
        // popupList reads from the popup shown last and lays the list out so its rows can be read.
        RecyclerView pharses = Lists.popupList(R.id.rv_practice_pharse);
        RecyclerView subjects = Lists.popupList(R.id.rv_practice_subject);
        assertEquals(Arrays.asList("初中", "高中"), AppDriver.visibleTexts(pharses));
        assertEquals(Arrays.asList("数学", "英语"), AppDriver.visibleTexts(subjects));
        assertEquals(Arrays.asList("初二", "初一"), AppDriver.visibleTexts(Lists.popupList(R.id.rv_practice_grade)));
        assertEquals(Arrays.asList("人教版", "北师大版"), AppDriver.visibleTexts(Lists.popupList(R.id.rv_practice_edition)));
        // Choosing the second subject narrows the grade list to a single grade.
        Lists.row(subjects, 1).performClick();
        assertEquals(Arrays.asList("初二"), AppDriver.visibleTexts(Lists.popupList(R.id.rv_practice_grade)));

        // Choosing the second phase reloads both the subject and grade lists for it.
        Lists.row(pharses, 1).performClick();
        assertEquals(Arrays.asList("数学"), AppDriver.visibleTexts(Lists.popupList(R.id.rv_practice_subject)));
        assertEquals(Arrays.asList("高一"), AppDriver.visibleTexts(Lists.popupList(R.id.rv_practice_grade)));
        // The OK button is reached through the popup's root view, since it sits outside the lists.
        Lists.popupList(R.id.rv_practice_pharse).getRootView().findViewById(R.id.tv_practice_ok).performClick();

        assertEquals("高中数学  高一  人教版", text(R.id.tv_grade));
        // The header changes at once, while the chapter count and the hidden tab strip arrive only
        // after the reload; both are polled.
        waitFor(() -> "共计章节：1".equals(text(R.id.tv_character)));
        waitFor(() -> mScreen.findViewById(R.id.rl_tab).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("第一章 集合与常用逻辑用语"), names(tree(), R.id.tv_first));
        Lists.row(tree(), 0).performClick();
        // The practice params now carry grade 10 and its name, with the edition still the first
        // one.
        assertEquals(expected("g1", "第一章 集合与常用逻辑用语",
                "edition_id:'1',edition_name:'人教版',grade_id:'10',grade_name:'高一'"), practice("第一章 集合与常用逻辑用语"));
    }
}
