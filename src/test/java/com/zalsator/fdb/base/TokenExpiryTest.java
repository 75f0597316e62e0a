/*
 * Checks that a login the server refuses, through retcode -11 or HTTP 401, logs the user out and
 * ends on the main screen. The refusal may come on the profile screen, at Main's start after a
 * relaunch, or from the home tab's presenter. assertLoggedOut() describes the end state: visitor
 * mode, an empty stored token, the account kept and no token in memory. backend.reset() makes the
 * server forget issued tokens, and a second login replaces the token.
 */
package com.zalsator.fdb.base;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.activity.user.info.UserInfoActivity;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A request refused for the login (retcode -11 or HTTP 401) logs the user out and returns to Main. */
public class TokenExpiryTest extends BackendTestBase
{
    private static final String PHONE = "13800000001";

    private static void assertLoggedOut()
    {
        assertTrue(Utils.isVisitor());
        UserInfo user = new Select().from(UserInfo.class).querySingle();
        assertTrue(user.token == null || user.token.isEmpty());
        assertEquals(PHONE, user.account);
        assertEquals("", MyRequest.getmToken());
    }

    /** The profile screen, as the user centre opens it: it asks for the user centre on start. */
    private Activity openProfileScreen()
    {
        // Start the profile screen, wait until the refusal has turned the user into a visitor,
        // then advance until Main is current.
        app.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        waitFor(Utils::isVisitor);
        return app.advance(300);
    }

    @Test
    public void testTokenTheServerForgotLogsOutForGood()
    {
        loggedInStudent();
        backend.reset();
        assertTrue(openProfileScreen() instanceof MainActivity);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertLoggedOut();

        // After closing everything and relaunching, the logout must still hold, so it was
        // persisted and not just kept in memory.
        app.closeAll();
        app.launch();
        app.advance(1500);
        assertTrue(app.advance(300) instanceof MainActivity);
        assertLoggedOut();
    }

    @Test
    public void testTokenForgottenWhileAwayLogsOutOnMainsStart()
    {
        loggedInStudent();
        backend.reset();
        app.launch();
        app.advance(1500);
        assertTrue(app.advance(300) instanceof MainActivity);
        // No screen is opened here, so Main's own start-up request is what meets the refusal.
        waitFor(Utils::isVisitor);
        assertTrue(app.advance(300) instanceof MainActivity);
        assertLoggedOut();
    }

    /** Only the home tab's presenter asks for login-bound data when the tab shows again. */
    @Test
    public void testTokenForgottenWhileOnMainLogsOutThroughTheHomePresenter()
    {
        loggedInStudent();
        Activity main = app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewGroup tabs = main.findViewById(R.id.ctl_tab);
        tabs.getChildAt(2).performClick();
        // Waiting for the name proves the login-bound user-centre request succeeded before the
        // server forgets the token.
        waitFor(() -> "李明".equals(((TextView) main.findViewById(R.id.tv_name_usercenter_fragment)).getText().toString()));
        app.advance(300);
        backend.reset();
        // Showing the home tab again makes its presenter send a login-bound request, which is now
        // refused.
        tabs.getChildAt(0).performClick();
        waitFor(Utils::isVisitor);
        assertTrue(app.advance(300) == main);
        assertLoggedOut();
    }

    @Test
    public void testTokenReplacedByALoginElsewhereIsAnswered401AndLogsOut()
    {
        String token = loggedInStudent().token;
        // A second login through the API makes the server issue a new token, leaving the app's
        // stored one stale, which the server answers with 401.
        MyRequest.getServerApi().logIn(PHONE, "123456").toBlocking().first();
        assertNotEquals(token, backend.tokenOf(PHONE));
        assertTrue(openProfileScreen() instanceof MainActivity);
        assertLoggedOut();
    }
}
