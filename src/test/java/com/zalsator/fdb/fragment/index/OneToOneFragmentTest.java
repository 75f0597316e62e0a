/*
 * Checks how the main screen steers to the course lists inside 我的课程. Tapping 全部课程 toggles the list
 * container. A TokenUselessEvent marked as coming from the no-comment prompt, posted on the
 * default EventBus, brings the tab back, shows the lists and selects the lessons-to-come page
 * without any tap.
 */
package com.zalsator.fdb.fragment.index;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.event.TokenUselessEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The course lists live in 我的课程 under 全部课程; the main screen sends the user to them. */
public class OneToOneFragmentTest extends BackendTestBase
{
    @Test
    public void testTheMainScreensWayToMyCoursesShowsTheLessonsToCome()
    {
        loggedInStudent();
        MyCoursesTab.deviceTested();
        CurriculumFragment tab = MyCoursesTab.open(app);
        // The container is found before the tap so that its visibility can be checked across both
        // toggles.
        View lists = tab.getView().findViewById(R.id.fl_course_list);
        tab.getView().findViewById(R.id.tv_course_list).performClick();
        app.advance(100);
        ArrayList<View> finished = new ArrayList<>();
        lists.findViewsWithText(finished, "完成课程", View.FIND_VIEWS_WITH_TEXT);
        ((View) finished.get(0).getParent()).performClick();
        app.advance(100);
        ViewPager pages = lists.findViewById(R.id.vp_content);
        // After the tab tap, the pager shows page 1, the finished lessons.
        assertEquals(1, pages.getCurrentItem());

        // 全部课程 again hides them; the home tab is shown.
        tab.getView().findViewById(R.id.tv_course_list).performClick();
        // Checked without advancing the app: the second tap hides the container at once.
        assertEquals(View.GONE, lists.getVisibility());
        ((ViewGroup) tab.getActivity().findViewById(R.id.ctl_tab)).getChildAt(0).performClick();
        app.advance(100);

        // As after the no-comment prompt: to 我的课程, its lessons to come.
        TokenUselessEvent event = new TokenUselessEvent(1);
        event.setFrom(TokenUselessEvent.FROM_NO_COMMENT_DIALOG);
        EventBus.getDefault().post(event);
        app.advance(100);
        assertFalse(tab.isHidden());
        assertEquals(View.VISIBLE, lists.getVisibility());
        // The event resets the pager to page 0, although page 1 was the last one chosen.
        assertEquals(0, pages.getCurrentItem());
    }
}
