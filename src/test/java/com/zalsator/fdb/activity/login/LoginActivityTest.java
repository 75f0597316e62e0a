/*
 * Drives LoginActivity's login form through the app and backend that BackendTestBase provides. The
 * helpers type into fields, tap the login button and advance the clock 50 ms so listeners and
 * posted work run. The tests then read the stored UserInfo row, the token MyRequest carries,
 * toasts and the button's enabled state. logInFromMyCourses reaches login from MainActivity's
 * second tab and returns whichever fragment is not hidden once MainActivity comes back. closeMain
 * tears mMain down after each test; tests that never build it leave it null and skip that step.
 */
package com.zalsator.fdb.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.fragment.index.CurriculumFragment;
import com.zalsator.fdb.fragment.index.MyCoursesTab;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with phone and password on LoginActivity's login tab. */
public class LoginActivityTest extends BackendTestBase
{
    /**
     * Eleven characters, the exact length the login button accepts; the button test appends one
     * digit to get twelve and shows that this disables it.
     */
    private static final String PHONE = "13800000001";

    /** MainActivity under the login screen: paused while login runs and resumed after it closes. */
    private ActivityController<MainActivity> mMain;

    @After
    public void closeMain()
    {
        // Only the MyCourses test builds MainActivity, so every other test reaches here with null.
        if (mMain != null)
            mMain.pause().stop().destroy();
    }

    private Activity openLogin()
    {
        return app.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private void enter(Activity screen, int id, String text)
    {
        ((TextView) screen.findViewById(id)).setText(text);
        // Advancing after setText lets text watchers and anything they post run before the next
        // assertion reads button state or another field.
        app.advance(50);
    }

    private static String textOf(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void tapLogin(Activity login)
    {
        login.findViewById(R.id.mybtn_login_login_activity).performClick();
        app.advance(50);
    }

    private void logIn(Activity login, String password)
    {
        enter(login, R.id.et_account_login_activity, PHONE);
        enter(login, R.id.et_pwd_login_activity, password);
        tapLogin(login);
    }

    private static UserInfo storedUser()
    {
        // Tests that read fields from the result rely on a row existing; the wrong-password test
        // expects one whose token is null.
        return new Select().from(UserInfo.class).querySingle();
    }

    /** The visitor taps 我的课程 on mMain, logs in as the phone and returns to the tab shown. */
    private Fragment logInFromMyCourses(String phone)
    {
        ((ViewGroup) mMain.get().findViewById(R.id.ctl_tab)).getChildAt(1).performClick();
        // The tab click only requests the login screen, so the intent is taken from the shadow
        // application and started by hand, with mMain paused and stopped as if covered.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        mMain.pause().stop();
        Activity login = app.start(opened);
        assertTrue(login instanceof LoginActivity);

        enter(login, R.id.et_account_login_activity, phone);
        enter(login, R.id.et_pwd_login_activity, "123456");
        tapLogin(login);
        // Login replies asynchronously, so the test waits for the screen to finish; only then are
        // the row and MyRequest's token set and ready to compare with the token the backend issued
        // for this phone.
        waitFor(login::isFinishing);
        UserInfo user = storedUser();
        assertEquals(backend.tokenOf(phone), user.token);
        assertEquals(phone, user.account);
        assertEquals(user.token, MyRequest.getmToken());

        // Restart, start and resume follow the lifecycle of returning from a finished activity,
        // and the 300 ms advance lets MainActivity switch tabs before its fragments are read.
        mMain.restart().start().resume();
        app.advance(300);
        Fragment shown = null;
        // The last non-hidden fragment in the list wins; if every fragment is hidden the result is
        // null.
        for (Fragment f : mMain.get().getSupportFragmentManager().getFragments())
            if (!f.isHidden())
                shown = f;
        return shown;
    }

    @Test
    public void testVisitorAskingForMyCoursesLogsInAndLandsOnThatTab()
    {
        returningVisitor();
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment shown = logInFromMyCourses("13800000002");
        assertTrue(shown instanceof CurriculumFragment);

        // He taps his lesson days and today; then he logs in on another phone, and the next
        // request here logs him out.
        MaterialCalendarView calendar = shown.getView().findViewById(R.id.mcv);
        LocalDate today = LocalDate.now();
        // The month's lesson days are fetched straight from the API with the current token, and
        // the test waits until each one is marked before tapping any of them.
        List<String> hisDays = MyRequest.getServerApi().getCourseMonthDatas().toBlocking().first().getData();
        waitFor(() -> hisDays.stream().allMatch(day -> MyCoursesTab.marked(MyCoursesTab.cell(calendar, LocalDate.parse(day)))));
        for (String day : hisDays)
        {
            MyCoursesTab.cell(calendar, LocalDate.parse(day)).performClick();
            app.advance(300);
        }
        MyRequest.getServerApi().logIn("13800000002", "123456").toBlocking().first();
        // This tap sends a request with the token the app still holds; waiting for Utils.isVisitor
        // confirms that the app treated the reply as a logout.
        MyCoursesTab.cell(calendar, today).performClick();
        waitFor(Utils::isVisitor);
        app.advance(300);

        // The same fragment instance must come back, so the tab is reused, not recreated, after
        // logging in under PHONE.
        assertTrue(logInFromMyCourses(PHONE) == shown);
        // The month is asked again after the login: only his lesson days are marked, once each
        // (today, a lesson day, also has the selected-day dot).
        waitFor(() -> MyCoursesTab.marked(MyCoursesTab.cell(calendar, today)));
        List<String> lessonDays = MyRequest.getServerApi().getCourseMonthDatas().toBlocking().first().getData();
        // Walks every day of the current month. A day with no lesson expects 0 dots and a lesson
        // day expects 1, or 2 if it is today. For example, if today is the 15th and a lesson day,
        // the 15th expects 2 and another lesson day expects 1. The date string is the failure
        // message.
        for (LocalDate day = today.withDayOfMonth(1); day.getMonth() == today.getMonth(); day = day.plusDays(1))
            assertEquals(day.toString(), lessonDays.contains(day.toString()) ? (day.equals(today) ? 2 : 1) : 0,
                    MyCoursesTab.dots(MyCoursesTab.cell(calendar, day)));
    }

    @Test
    public void testLoginButtonNeedsElevenCharacterAccountAndSixCharacterPassword()
    {
        returningVisitor();
        Activity login = openLogin();
        View button = login.findViewById(R.id.mybtn_login_login_activity);
        assertFalse(button.isEnabled());
        // Ten characters, so a valid six-character password still leaves the button disabled.
        enter(login, R.id.et_account_login_activity, "1380000000");
        enter(login, R.id.et_pwd_login_activity, "123456");
        assertFalse(button.isEnabled());
        enter(login, R.id.et_account_login_activity, PHONE);
        // Changing the account clears the password field, which is why the password is typed again
        // below.
        assertEquals("", textOf(login, R.id.et_pwd_login_activity));
        enter(login, R.id.et_pwd_login_activity, "123 45");
        // The password field drops spaces: "123 45" is stored as five characters, one short of
        // six.
        assertEquals("12345", textOf(login, R.id.et_pwd_login_activity));
        assertFalse(button.isEnabled());
        enter(login, R.id.et_pwd_login_activity, "123456");
        assertTrue(button.isEnabled());
        // Twelve characters disable the button again, so the account must be exactly eleven
        // characters, not merely at least eleven.
        enter(login, R.id.et_account_login_activity, PHONE + "2");
        assertFalse(button.isEnabled());
    }

    @Test
    public void testLoginOnADeviceWithNoStoredUserStoresIt()
    {
        // No returningVisitor here, so login runs with no stored UserInfo row and must create one.
        Activity login = openLogin();
        logIn(login, "123456");
        waitFor(login::isFinishing);
        assertEquals(backend.tokenOf(PHONE), storedUser().token);
        assertEquals(PHONE, storedUser().account);
    }

    @Test
    public void testWrongPasswordShowsTheServersMessageAndLogsNobodyIn()
    {
        returningVisitor();
        Activity login = openLogin();
        logIn(login, "654321");
        // The toast shows the error text from the server's reply, which arrives asynchronously;
        // the screen stays open and the button stays usable for another try.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.mybtn_login_login_activity).isEnabled());
        // A failed login leaves the stored token null and MyRequest's token empty.
        assertNull(storedUser().token);
        assertEquals("", MyRequest.getmToken());
    }

    @Test
    public void testRememberedPasswordIsPrefilledNextTimeAndAForgottenOneIsNot()
    {
        returningVisitor();
        Activity login = openLogin();
        // Remember-password starts checked.
        assertTrue(((CheckBox) login.findViewById(R.id.cb_remember_pwd)).isChecked());
        logIn(login, "123456");
        waitFor(login::isFinishing);

        login = openLogin();
        assertEquals(PHONE, textOf(login, R.id.et_account_login_activity));
        assertEquals("123456", textOf(login, R.id.et_pwd_login_activity));
        assertTrue(login.findViewById(R.id.mybtn_login_login_activity).isEnabled());
        // A different account clears the prefilled password, and typing the remembered account
        // back restores it, so the prefill is tied to that account.
        enter(login, R.id.et_account_login_activity, "13800000009");
        assertEquals("", textOf(login, R.id.et_pwd_login_activity));
        enter(login, R.id.et_account_login_activity, PHONE);
        assertEquals("123456", textOf(login, R.id.et_pwd_login_activity));
        // Unchecking remember before this login means the next open shows only the account, with
        // the box unchecked and the button disabled for want of a password.
        login.findViewById(R.id.cb_remember_pwd).performClick();
        app.advance(50);
        tapLogin(login);
        waitFor(login::isFinishing);

        login = openLogin();
        assertEquals(PHONE, textOf(login, R.id.et_account_login_activity));
        assertEquals("", textOf(login, R.id.et_pwd_login_activity));
        assertFalse(((CheckBox) login.findViewById(R.id.cb_remember_pwd)).isChecked());
        assertFalse(login.findViewById(R.id.mybtn_login_login_activity).isEnabled());
    }
}
