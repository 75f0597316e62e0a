/*
 * Tests the home tab as reached from the launcher: what it loads (banners, intro videos,
 * teachers), pull-to-refresh, and where its audition and open-class entries lead for a visitor and
 * for a logged-in student. openHome and until are public static, so any test holding an AppDriver
 * can use them. until measures app time, not wall time.
 */
package com.zalsator.fdb.fragment.index;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.login.LoginActivity;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.activity.practice.LessonPracticeActivity;
import com.zalsator.fdb.activity.web.NewWebviewActivity;
import com.zalsator.fdb.fragment.home.BannerFragment;
import com.zalsator.fdb.model.bean.home.SingleBannerData;
import com.zalsator.fdb.utils.SPUtils;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home tab, reached from the launcher: banners, intro videos, evaluated teachers and its entries. */
public class HomeFragmentTest extends BackendTestBase
{
    /** Launcher, splash ad, main screen: the home tab. */
    public static HomeFragment openHome(AppDriver app)
    {
        app.launch();
        // Allows up to 30 steps of 200 ms, six seconds of app time, for the splash to give way to
        // MainActivity. The first HomeFragment among the screen's fragments is then returned.
        for (int i = 0; i < 30 && !(app.current() instanceof MainActivity); i++)
            app.advance(200);
        for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment)
                return (HomeFragment) f;
        throw new AssertionError("the main screen has no home tab");
    }

    /** Lets the app run until the condition holds, for at most ten seconds of app time. */
    public static void until(AppDriver app, Condition condition)
    {
        // Runs at most 100 steps of 100 ms. The condition is checked before each step, so a
        // condition that already holds costs no time, and the final assert turns a timeout into a
        // failure.
        for (int i = 0; i < 100 && !condition.holds(); i++)
            app.advance(100);
        assertTrue(condition.holds());
    }

    private static String url(Activity web)
    {
        return web.getIntent().getStringExtra("URL_WEB_ACTIVITY");
    }

    @Test
    public void testHomeShowsBannersVideosAndTeachersAndRefreshes()
    {
        returningVisitor();
        HomeFragment home = openHome(app);
        View root = home.getView();
        ViewPager banners = root.findViewById(R.id.vp_home_banner);
        ViewPager videos = root.findViewById(R.id.vp_about_fudaojun);
        RecyclerView teachers = root.findViewById(R.id.rv_home_teacher);
        // Besides the three views, the wait covers RESERVATION_DATA being stored in SPUtils by the
        // tab.
        until(app, () -> banners.getAdapter() != null && videos.getAdapter() != null && teachers.getChildCount() == 5
                && !SPUtils.getString("RESERVATION_DATA", "").isEmpty());

        // Four videos are served: the pager shows the first three.
        assertEquals(3, videos.getAdapter().getCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.home_fragment_fudaojun_videos).getVisibility());
        List<String> rows = AppDriver.visibleTexts(teachers);
        // Teacher rows are matched by their visible text, and 孙老师 must not be among the shown
        // rows.
        assertTrue(rows.contains("王老师") && rows.contains("钱老师") && rows.contains("教学特点：幽默风趣、互动多"));
        assertFalse(rows.contains("孙老师"));

        // Only banners of type 0; a tap opens the banner's page.
        HashSet<String> titles = new HashSet<>();
        BannerFragment first = null;
        // Banners are read from the child fragments' arguments: "data" holds the banner and
        // get_position its place. The one at position 0 is the one tapped below.
        for (Fragment f : home.getChildFragmentManager().getFragments())
        {
            if (!(f instanceof BannerFragment))
                continue;
            SingleBannerData banner = f.getArguments().getParcelable("data");
            titles.add(banner.getTitle());
            if (f.getArguments().getInt("get_position") == 0)
                first = (BannerFragment) f;
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("一对一名师辅导", "免费试听课")), titles);
        first.getView().performClick();
        // advance hands back the screen in front after the step, so the opened web screen is
        // checked directly.
        Activity web = app.advance(100);
        assertTrue(web instanceof NewWebviewActivity);
        assertEquals("http://a1.test-server.example/h5/teachers", url(web));

        // Pull to refresh loads it all again and the spinner stops.
        SwipeRefreshLayout srl = root.findViewById(R.id.srl_home);
        // The spinner is set by hand and onRefresh is called directly, with no drag gesture. The
        // wait ends once the reload turns the spinner off.
        srl.setRefreshing(true);
        home.onRefresh();
        until(app, () -> !srl.isRefreshing());
        // The teacher list shows five rows again after the reload.
        assertEquals(5, teachers.getChildCount());
    }

    @Test
    public void testVisitorIsSentToLoginOnTheFirstTapOfAuditionAndOpenClass()
    {
        returningVisitor();
        HomeFragment home = openHome(app);
        // The taps wait until the reservation data is stored.
        until(app, () -> !SPUtils.getString("RESERVATION_DATA", "").isEmpty());
        home.getView().findViewById(R.id.rl_audition_appoint).performClick();
        Activity login = app.advance(100);
        assertTrue(login instanceof LoginActivity);
        home.getView().findViewById(R.id.rl_open_class).performClick();
        Activity again = app.advance(100);
        // A visitor gets LoginActivity from each entry. again != login shows that the second tap
        // started its own login screen.
        assertTrue(again instanceof LoginActivity);
        assertTrue(again != login);
    }

    @Test
    public void testStudentOpensAuditionPageAndOpenClassOnTheFirstTap()
    {
        loggedInStudent();
        HomeFragment home = openHome(app);
        until(app, () -> !SPUtils.getString("RESERVATION_DATA", "").isEmpty());
        // The expected audition address, the same for the row and for its picture.
        String audition = "https://m.tutorapp.example/yingxiao_mj/launchPage.html?channel=anzhuomajiabao";
        home.getView().findViewById(R.id.rl_audition_appoint).performClick();
        Activity web = app.advance(100);
        assertEquals(audition, url(web));
        assertEquals("预约试听", web.getIntent().getStringExtra("TAB_TITLE"));
        home.getView().findViewById(R.id.iv_audition_appoint_pic).performClick();
        Activity picture = app.advance(100);
        // The picture tap starts a second web screen with the same address.
        assertTrue(picture != web);
        assertEquals(audition, url(picture));
        home.getView().findViewById(R.id.rl_open_class).performClick();
        // For a logged-in student, the open-class entry leads straight to LessonPracticeActivity,
        // with no login screen.
        assertTrue(app.advance(100) instanceof LessonPracticeActivity);
    }
}
