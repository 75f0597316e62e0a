/*
 * Exercises the settings screen. Logout runs behind a confirm dialog; cancelling changes nothing,
 * while confirming clears the token locally but keeps the account. The course proxy switch is
 * stored per login token. The last test results show in colours picked by their values. Each row
 * opens its screen, or a web page whose URL goes in the "URL_WEB_ACTIVITY" extra. The helpers open
 * the profile tab, open settings directly, and tap logout and return the dialog.
 */
package com.zalsator.fdb.activity.user.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.login.LoginActivity;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.activity.web.NewWebviewActivity;
import com.zalsator.fdb.sql.TestResult;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.utils.SpKeyConstant;
import com.zalsator.fdb.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: course proxy switch, test results, its rows, log out after a confirm dialog. */
public class SetActivityTest extends BackendTestBase
{
    /**
     * The account phone that the student login is expected to use, so it must match what
     * loggedInStudent() creates.
     */
    private static final String PHONE = "13800000001";

    private Activity openProfileTab()
    {
        Activity main = app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.advance(300);
        ((ViewGroup) main.findViewById(R.id.ctl_tab)).getChildAt(2).performClick();
        app.advance(300);
        return main;
    }

    private AlertDialog tapLogout(Activity settings)
    {
        settings.findViewById(R.id.rl_log_out_set_activity).performClick();
        app.advance(100);
        // ShadowDialog keeps the most recent dialog, which should be the logout confirmation.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppDriver.visibleTexts(dialog.getWindow().getDecorView()).contains("确认要退出登录吗?"));
        return dialog;
    }

    @Test
    public void testLogoutAfterConfirmClearsTheLoginKeepsTheAccountAndDropsTheToken()
    {
        String token = loggedInStudent().token;
        openProfileTab().findViewById(R.id.rl_set_userinfo_activity).performClick();
        Activity settings = app.advance(300);
        assertTrue(settings instanceof SetActivity);

        // Cancelling must leave the settings screen current and the user logged in.
        tapLogout(settings).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(app.advance(300) == settings);
        assertFalse(Utils.isVisitor());

        // Confirming logs out and lands on the main screen.
        tapLogout(settings).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity main = app.advance(300);
        assertTrue(main instanceof MainActivity);
        UserInfo user = new Select().from(UserInfo.class).querySingle();
        // Either a null or an empty token counts as cleared.
        assertTrue(user.token == null || user.token.isEmpty());
        // The account is kept so that the login screen can prefill it, as checked at the end.
        assertEquals(PHONE, user.account);
        assertEquals("", MyRequest.getmToken());
        // The server still knows the old token, yet the next request no longer carries it.
        assertEquals(token, backend.tokenOf(PHONE));
        // -11 is the retcode the backend uses to refuse a request that has no valid login.
        assertEquals(-11, MyRequest.getServerApi().getRemarks().toBlocking().first().getRetcode());

        ((ViewGroup) main.findViewById(R.id.ctl_tab)).getChildAt(2).performClick();
        Activity login = app.advance(300);
        assertTrue(login instanceof LoginActivity);
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.et_account_login_activity)).getText().toString());
    }

    private Activity openSettings()
    {
        return app.start(new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
    }

    @Test
    public void testTheCourseProxySwitchIsKeptPerLogin()
    {
        String token = loggedInStudent().token;
        SwitchCompat proxy = openSettings().findViewById(R.id.iv_arrow_course_proxy);
        assertFalse(proxy.isChecked());
        proxy.performClick();
        // The switch state is stored under a key derived from the current token.
        assertTrue(SPUtils.getBoolean(SpKeyConstant.getCoursepProxyKey(token), false));
        // A freshly opened settings screen reads the stored value back.
        assertTrue(((SwitchCompat) openSettings().findViewById(R.id.iv_arrow_course_proxy)).isChecked());

        // Logging in again issues a new token, so its key has nothing stored and the switch is
        // off.
        String next = loggedInStudent().token;
        assertFalse(((SwitchCompat) openSettings().findViewById(R.id.iv_arrow_course_proxy)).isChecked());
        assertFalse(SPUtils.getBoolean(SpKeyConstant.getCoursepProxyKey(next), false));
    }

    private void assertResult(Activity settings, int id, String text, int colour)
    {
        TextView result = settings.findViewById(id);
        assertEquals(text, result.getText().toString());
        assertEquals(settings.getResources().getColor(colour), result.getCurrentTextColor());
    }

    @Test
    public void testTheLastTestResultsShowInTheirColours()
    {
        loggedInStudent();
        // A saved row with no results shows 未测试 for both results, in the disabled colour.
        TestResult result = new TestResult();
        result.save();
        ActivityController<SetActivity> settings = Robolectric.buildActivity(SetActivity.class).setup();
        assertResult(settings.get(), R.id.tv_voice_result, "未测试", R.color.disable_color);
        assertResult(settings.get(), R.id.tv_net_result, "未测试", R.color.disable_color);

        result.audioResult = "异常";
        result.netResult = "良好";
        result.save();
        // The results are read again on resume, so pausing and resuming shows the new values.
        settings.pause().resume();
        // A poor result (异常, 一般) shows in red, while a good one (正常, 良好) shows in the normal text
        // colour.
        assertResult(settings.get(), R.id.tv_voice_result, "异常", R.color.mainRed);
        assertResult(settings.get(), R.id.tv_net_result, "良好", R.color.default_text_color2);

        result.audioResult = "正常";
        result.netResult = "一般";
        result.save();
        settings.pause().resume();
        assertResult(settings.get(), R.id.tv_voice_result, "正常", R.color.default_text_color2);
        assertResult(settings.get(), R.id.tv_net_result, "一般", R.color.mainRed);
        settings.pause().stop().destroy();
    }

    @Test
    public void testEachRowOpensItsScreenOrPage()
    {
        loggedInStudent();
        Activity settings = openSettings();
        // Each row lists the clicked view, the class expected to start, and the expected URL
        // extra. Native screens expect null.
        Object[][] rows = {{R.id.rl_voice_test, AudioTestActivity.class, null}, {R.id.rl_net_test, NetTestActivity.class, null},
                {R.id.rl_aboutus, AboutUsActivity.class, null},
                {R.id.rl_protocol, NewWebviewActivity.class, "https://m.tutor-app.example/app_new/serveRule2.html"},
                {R.id.rl_privacy, NewWebviewActivity.class, "https://m.tutor-app.example/app_new/oneToOne_tx_privacy.html"}};
        for (Object[] row : rows)
        {
            settings.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity() consumes one recorded intent, so each click's intent is
            // read exactly once.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
            assertEquals(row[2], opened.getStringExtra("URL_WEB_ACTIVITY"));
            app.advance(50);
        }
    }
}
