/*
 * Tests the mistake book, opened the way the calendar tab does through
 * IntentManager.goMistakeActivity, with two pager tabs: homework mistakes as tab 0 and practice
 * mistakes as tab 1. Rows are counted from each list's NewBaseAdapter data, so footers and empty
 * views are left out. Tapping a row must start NewWebviewActivity on the result page, and its
 * Base64 JSON params are decoded by Lists.params. The tests cover both row kinds, paging by ten,
 * and a subject filter that each tab keeps separately and that shows in the shared tv_subject
 * label.
 */
package com.zalsator.fdb.activity.practice;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.web.NewWebviewActivity;
import com.zalsator.fdb.adapter.base.NewBaseAdapter;
import com.zalsator.fdb.manager.IntentManager;
import com.zalsator.fdb.sql.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mistake book: the calendar tab opens it with IntentManager.goMistakeActivity. */
public class MistakeActivityTest extends BackendTestBase
{
    /**
     * Every result URL must start with this prefix; Lists.params decodes the rest.
     */
    private static final String RESULT_PAGE = "http://m.tutor-app.example/mywork/result.html?params=";

    private UserInfo mUser;
    private MistakeActivity mScreen;

    /** Opens the mistake book as the calendar tab does and waits for both lists. */
    private MistakeActivity open()
    {
        mUser = loggedInStudent();
        Activity calendar = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.goMistakeActivity(calendar);
        mScreen = (MistakeActivity) app.start(shadowOf(calendar).getNextStartedActivity());
        // Ten rows in each list mark the first page of both having arrived.
        waitFor(() -> rows(0) == 10 && rows(1) == 10);
        return mScreen;
    }

    private RecyclerView list(int tab)
    {
        ViewPager pager = mScreen.findViewById(R.id.vp_content);
        // The tab's fragment comes from the pager adapter's getItem, and its root view is searched
        // for rv_content. That root view must already exist for this lookup to work.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_content);
    }

    private int rows(int tab)
    {
        RecyclerView list = list(tab);
        // Before a reply sets an adapter this returns 0, so waitFor can poll from the start.
        return list.getAdapter() == null ? 0 : ((NewBaseAdapter<?>) list.getAdapter()).getData().size();
    }

    private List<String> texts(int tab, int row)
    {
        return AppDriver.visibleTexts(Lists.row(list(tab), row));
    }

    /** Taps a row and returns the result page intent it starts. */
    private Intent tap(int tab, int row)
    {
        Lists.row(list(tab), row).performClick();
        Intent web = shadowOf(mScreen).getNextStartedActivity();
        assertEquals(NewWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("URL_WEB_ACTIVITY").startsWith(RESULT_PAGE));
        return web;
    }

    private JsonObject expected(String json)
    {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        // Every expected params object also carries the logged-in token, so the test JSON need not
        // spell it out.
        o.addProperty("token", mUser.token);
        return o;
    }

    /** Picks a subject of the shown tab from its popup; returns the subjects offered. */
    private List<String> pick(int index)
    {
        // subjectPopup waits until the popup offers at least index + 1 subjects, so the holder at
        // index exists.
        RecyclerView subjects = Lists.subjectPopup(mScreen, index + 1);
        List<String> offered = AppDriver.visibleTexts(subjects);
        subjects.findViewHolderForAdapterPosition(index).itemView.performClick();
        return offered;
    }

    @Test
    public void testMistakeBookListsBothKindsAndOpensTheirResultPages()
    {
        open();
        assertTrue(AppDriver.visibleTexts(mScreen).containsAll(Arrays.asList("作业错题", "刷题错题", "全部")));
        assertEquals(Arrays.asList("数学", "三角形复习1", "答题时间：2024-04-27 21:00", "老师：王老师", "2"), texts(0, 0));
        Intent homework = tap(0, 0);
        assertEquals("三角形复习1", homework.getStringExtra("TAB_TITLE"));
        // Homework results open with NEED_TOKEN false, practice results with it true.
        assertEquals(false, homework.getBooleanExtra("NEED_TOKEN", true));
        assertEquals(expected("{lessonToken:'L10001B',homeworkId:9301,type:1,subject_id:2,stu_grade:8,stu_name:'李明',stu_id:10001}"),
                Lists.params(homework.getStringExtra("URL_WEB_ACTIVITY")));

        assertEquals(Arrays.asList("第一章 三角形", "数学·人教版·初二", "刷题时间：2024-05-20 19:30", "2"), texts(1, 0));
        Intent practice = tap(1, 0);
        assertEquals("第一章 三角形", practice.getStringExtra("TAB_TITLE"));
        assertEquals(true, practice.getBooleanExtra("NEED_TOKEN", false));
        assertEquals(expected("{homeworkId:5001,type:2,subject_id:2,stu_grade:8,stu_name:'李明',stu_id:10001,base_id:'101',"
                        + "base_name:'第一章 三角形',edition_id:'1',edition_name:'人教版',grade_id:'8',grade_name:'初二'}"),
                Lists.params(practice.getStringExtra("URL_WEB_ACTIVITY")));
    }

    @Test
    public void testBothListsArePagedByTen()
    {
        open();
        for (int tab = 0; tab < 2; tab++)
        {
            final int t = tab;
            // Laying out row 10 scrolls past the first page and asks for the next. That page adds
            // one row, so the data grows to 11, and position 11 is then the footer with the
            // no-more text.
            Lists.row(list(tab), 10);
            waitFor(() -> rows(t) == 11);
            waitFor(() -> "没有更多了".equals(((TextView) Lists.row(list(t), 11)).getText().toString()));
        }
        assertEquals("三角形复习12", texts(0, 10).get(1));

        // A practice without a chapter or point: "其他错题", and ids of 0 are sent empty.
        assertEquals(Arrays.asList("其他错题", "数学", "刷题时间：2024-05-10 19:30", "4"), texts(1, 10));
        // With no chapter, the page title falls back to the tab's own label instead of the row
        // text.
        Intent other = tap(1, 10);
        assertEquals("刷题错题", other.getStringExtra("TAB_TITLE"));
        assertEquals(expected("{homeworkId:5011,type:2,subject_id:2,stu_grade:8,stu_name:'李明',stu_id:10001,base_id:'',"
                        + "base_name:'',edition_id:'',edition_name:'',grade_id:'',grade_name:''}"),
                Lists.params(other.getStringExtra("URL_WEB_ACTIVITY")));
    }

    @Test
    public void testEachTabFiltersByItsOwnSubjects()
    {
        open();
        TextView label = mScreen.findViewById(R.id.tv_subject);
        // pick(3) takes the fourth entry of tab 0's popup. Tab 0 reloads to 3 rows, and the shared
        // label shows the choice.
        assertEquals(Arrays.asList("全部", "语文", "数学", "英语"), pick(3));
        waitFor(() -> rows(0) == 3);
        assertEquals("Unit 2 语法", texts(0, 0).get(1));
        assertEquals("英语", label.getText().toString());

        ViewPager pager = mScreen.findViewById(R.id.vp_content);
        // On tab 1 the label shows that tab's own choice, which is still the first entry.
        pager.setCurrentItem(1);
        assertEquals("全部", label.getText().toString());
        assertEquals(Arrays.asList("全部", "数学", "物理"), pick(2));
        waitFor(() -> rows(1) == 2);
        assertEquals("第一章 机械运动", texts(1, 1).get(0));
        // Filtering tab 1 leaves tab 0's filtered list of 3 untouched.
        assertEquals(3, rows(0));

        pager.setCurrentItem(0);
        assertEquals("英语", label.getText().toString());
        // Index 0 is the first entry. Picking it brings back the full first page of 10 for tab 0,
        // while tab 1 keeps its 2 rows.
        pick(0);
        waitFor(() -> rows(0) == 10);
        assertEquals(2, rows(1));
    }
}
