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
    private static final String PHONE = "13800000001";

    /** MainActivity under the login screen: paused while login runs and resumed after it closes. */
    private ActivityController<MainActivity> mMain;

    @After
    public void closeMain()
    {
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
        return new Select().from(UserInfo.class).querySingle();
    }

    @Test
    public void testVisitorAskingForMyCoursesLogsInAndLandsOnThatTab()
    {
        returningVisitor();
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) mMain.get().findViewById(R.id.ctl_tab)).getChildAt(1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        mMain.pause().stop();
        Activity login = app.start(opened);
        assertTrue(login instanceof LoginActivity);

        logIn(login, "123456");
        waitFor(login::isFinishing);
        UserInfo user = storedUser();
        assertEquals(backend.tokenOf(PHONE), user.token);
        assertEquals(PHONE, user.account);
        assertEquals(user.token, MyRequest.getmToken());

        mMain.restart().start().resume();
        app.advance(300);
        Fragment shown = null;
        for (Fragment f : mMain.get().getSupportFragmentManager().getFragments())
            if (!f.isHidden())
                shown = f;
        assertTrue(shown instanceof CurriculumFragment);

        // The month the tab asked for the visitor is asked again after the login, and marked.
        MaterialCalendarView calendar = shown.getView().findViewById(R.id.mcv);
        LocalDate today = LocalDate.now();
        waitFor(() -> MyCoursesTab.marked(MyCoursesTab.cell(calendar, today)));
        List<String> lessonDays = MyRequest.getServerApi().getCourseMonthDatas().toBlocking().first().getData();
        for (LocalDate day = today.withDayOfMonth(1); day.getMonth() == today.getMonth(); day = day.plusDays(1))
            assertEquals(day.toString(), lessonDays.contains(day.toString()), MyCoursesTab.marked(MyCoursesTab.cell(calendar, day)));
    }

    @Test
    public void testLoginButtonNeedsElevenCharacterAccountAndSixCharacterPassword()
    {
        returningVisitor();
        Activity login = openLogin();
        View button = login.findViewById(R.id.mybtn_login_login_activity);
        assertFalse(button.isEnabled());
        enter(login, R.id.et_account_login_activity, "1380000000");
        enter(login, R.id.et_pwd_login_activity, "123456");
        assertFalse(button.isEnabled());
        enter(login, R.id.et_account_login_activity, PHONE);
        assertEquals("", textOf(login, R.id.et_pwd_login_activity));
        enter(login, R.id.et_pwd_login_activity, "123 45");
        assertEquals("12345", textOf(login, R.id.et_pwd_login_activity));
        assertFalse(button.isEnabled());
        enter(login, R.id.et_pwd_login_activity, "123456");
        assertTrue(button.isEnabled());
        enter(login, R.id.et_account_login_activity, PHONE + "2");
        assertFalse(button.isEnabled());
    }

    @Test
    public void testWrongPasswordShowsTheServersMessageAndLogsNobodyIn()
    {
        returningVisitor();
        Activity login = openLogin();
        logIn(login, "654321");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.mybtn_login_login_activity).isEnabled());
        assertNull(storedUser().token);
        assertEquals("", MyRequest.getmToken());
    }

    @Test
    public void testRememberedPasswordIsPrefilledNextTimeAndAForgottenOneIsNot()
    {
        returningVisitor();
        Activity login = openLogin();
        assertTrue(((CheckBox) login.findViewById(R.id.cb_remember_pwd)).isChecked());
        logIn(login, "123456");
        waitFor(login::isFinishing);

        login = openLogin();
        assertEquals(PHONE, textOf(login, R.id.et_account_login_activity));
        assertEquals("123456", textOf(login, R.id.et_pwd_login_activity));
        assertTrue(login.findViewById(R.id.mybtn_login_login_activity).isEnabled());
        enter(login, R.id.et_account_login_activity, "13800000009");
        assertEquals("", textOf(login, R.id.et_pwd_login_activity));
        enter(login, R.id.et_account_login_activity, PHONE);
        assertEquals("123456", textOf(login, R.id.et_pwd_login_activity));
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
