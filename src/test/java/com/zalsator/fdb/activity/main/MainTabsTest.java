/*
 * Checks the main activity's bottom tab bar under Robolectric. Each test first sets the user state
 * through a base-class helper, then starts MainActivity with the app driver. It taps children of
 * the tab container and advances the clock so the fragment switches run. A logged-in student moves
 * freely among the home, curriculum and user centre fragments. A visitor tapping the second or
 * third tab lands on the login activity, and the home fragment stays shown.
 */
package com.zalsator.fdb.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.login.LoginActivity;
import com.zalsator.fdb.fragment.index.CurriculumFragment;
import com.zalsator.fdb.fragment.index.HomeFragment;
import com.zalsator.fdb.fragment.index.UserCenterFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Main screen: three tabs, the last two only for logged-in users. */
public class MainTabsTest extends BackendTestBase
{
    private Activity openMain()
    {
        Activity main = app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Advancing 500 ms lets the start-up fragment transaction run before any test reads the
        // fragment manager.
        app.advance(500);
        return main;
    }

    private static ViewGroup tabs(Activity main)
    {
        return main.findViewById(R.id.ctl_tab);
    }

    /** The one tab fragment that is shown. */
    private static Fragment shown(Activity main)
    {
        Fragment visible = null;
        // Each held fragment is checked for being unhidden. Asserting that visible is still null
        // before taking a fragment makes the test fail when two are shown at once. The result is
        // the single shown fragment, or null if all are hidden.
        List<Fragment> fragments = ((FragmentActivity) main).getSupportFragmentManager().getFragments();
        for (Fragment f : fragments)
        {
            if (!f.isHidden())
            {
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void testLoggedInUserSwitchesBetweenTheThreeTabs()
    {
        loggedInStudent();
        Activity main = openMain();
        assertTrue(shown(main) instanceof HomeFragment);
        // The label is read from child 1 inside the first tab's own ViewGroup.
        assertEquals("首页", ((android.widget.TextView) ((ViewGroup) tabs(main).getChildAt(0)).getChildAt(1)).getText().toString());
        tabs(main).getChildAt(1).performClick();
        app.advance(300);
        assertTrue(shown(main) instanceof CurriculumFragment);
        tabs(main).getChildAt(2).performClick();
        app.advance(300);
        assertTrue(shown(main) instanceof UserCenterFragment);
        tabs(main).getChildAt(0).performClick();
        app.advance(300);
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void testVisitorTappingMyCoursesOrProfileIsSentToLogin()
    {
        returningVisitor();
        Activity main = openMain();
        tabs(main).getChildAt(1).performClick();
        // app.advance returns the activity in front after the delay, which must be login. The next
        // line proves the tap did not switch the main screen's fragment.
        assertTrue(app.advance(300) instanceof LoginActivity);
        assertTrue(shown(main) instanceof HomeFragment);
        // Closing every activity makes the second openMain start a fresh MainActivity on the home
        // tab.
        app.closeAll();

        main = openMain();
        tabs(main).getChildAt(2).performClick();
        assertTrue(app.advance(300) instanceof LoginActivity);
    }
}
