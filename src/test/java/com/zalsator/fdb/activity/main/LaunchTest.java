/*
 * Checks where the app lands 1500 ms after launch for each kind of user. A fresh install goes to
 * the guide and creates the UserInfo row. A returning visitor goes to the ad, with the backend's
 * banner passed in the intent under AD_DATA. An unreachable backend still reaches Main, and a
 * saved row without consent goes to the guide.
 */
package com.zalsator.fdb.activity.main;

import android.app.Activity;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.model.bean.login.TeacherBannerListData;
import com.zalsator.fdb.sql.UserInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Launch and route: LoadingActivity sends each kind of user to the right screen. */
public class LaunchTest extends BackendTestBase
{
    @Test
    public void testFirstLaunchShowsTheGuideAndStoresTheRow()
    {
        app.launch();
        Activity screen = app.advance(1500);
        assertTrue(screen instanceof GuideActivity);
        assertNotNull(new Select().from(UserInfo.class).querySingle());
    }

    @Test
    public void testReturningUserWithAnAdGoesToTheAdScreen()
    {
        returningVisitor();
        app.launch();
        Activity screen = app.advance(1500);
        assertTrue(screen instanceof AdActivity);
        TeacherBannerListData ad = screen.getIntent().getExtras().getParcelable("AD_DATA");
        assertEquals("http://a1.test-server.example/static/ad1.png", ad.getRecords().get(0).getImage());
    }

    @Test
    public void testFailedBannerRequestStillRoutesToMain()
    {
        returningVisitor();
        // Stopping the backend and pointing the HTTP proxy at port 1 make the banner request fail,
        // so the route taken is the failure path.
        backend.stop();
        backend = null;
        System.setProperty("http.proxyPort", "1");
        app.launch();
        Activity screen = app.advance(1500);
        assertTrue(screen instanceof MainActivity);
    }

    @Test
    public void testUserWhoNeverAcceptedThePolicySeesTheGuideAgain()
    {
        // A row saved with default fields and no stored consent is routed as if the policy had
        // never been accepted.
        new UserInfo().save();
        app.launch();
        assertTrue(app.advance(1500) instanceof GuideActivity);
    }
}
