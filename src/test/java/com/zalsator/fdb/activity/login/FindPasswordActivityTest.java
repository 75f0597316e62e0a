/*
 * Runs FindPasswordActivity under its two titles. 忘记密码 opens from LoginActivity's forgot-password
 * link, and 修改密码 opens from the profile with the phone filled in and locked. A full reset asks the
 * backend for an SMS code, types the code the backend recorded and a new password, and confirms
 * from the top bar. It then follows the two started intents to a fresh login screen. Other tests
 * check the input rules that enable the buttons, that changing the password clears the stored
 * token, and that a wrong code leaves the password, the token and the screen as they were.
 */
package com.zalsator.fdb.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.activity.user.info.UserInfoActivity;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find password (from login) and change password (from the profile): SMS code, new password, logout. */
public class FindPasswordActivityTest extends BackendTestBase
{
    private static final String PHONE = "13800000001";

    private void type(Activity screen, int id, String text)
    {
        ((TextView) screen.findViewById(id)).setText(text);
        // The 50 ms advance lets the screen react to the new text, for example by enabling a
        // button, before the caller checks it.
        app.advance(50);
    }

    private static String text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean enabled(Activity screen, int id)
    {
        return screen.findViewById(id).isEnabled();
    }

    private Activity tap(Activity screen, int id, long millis)
    {
        screen.findViewById(id).performClick();
        // Returns the activity on top after the wait, which may be one the click started.
        return app.advance(millis);
    }

    private Activity openLogin()
    {
        return app.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private Activity openFindPassword(Activity login)
    {
        Activity find = tap(login, R.id.tv_forgetpwd_login_activity, 100);
        assertTrue(find instanceof FindPasswordActivity);
        return find;
    }

    /** Confirms; success makes MainActivity the root of a fresh task and opens login on top of it. */
    private Activity confirmAndFollowToLogin(Activity find, String password)
    {
        find.findViewById(R.id.text_right_top_bar).performClick();
        // The test waits for both conditions: the backend holds the new password, and the screen
        // is finishing.
        waitFor(() -> password.equals(backend.passwordOf(PHONE)) && find.isFinishing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity hands out intents oldest first, so the login intent was started
        // before MainActivity.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Only the login intent is actually started, and the returned screen is that new login.
        return app.start(login);
    }

    /** Asks for a code for the phone on screen and enters the code the phone received and the password. */
    private void enterCodeAndPassword(Activity find, String password)
    {
        // The code button is enabled only when the phone field holds eleven digits, as the
        // input-rules test shows. Callers either type the phone first or rely on the profile's
        // prefill.
        tap(find, R.id.mbtn_getcode_findpwd_activity, 50);
        // Waiting for both the issued code and the toast makes sure the code read next belongs to
        // this request.
        waitFor(() -> backend.lastSmsCode(PHONE) != null && "请注意查看短信".equals(ShadowToast.getTextOfLatestToast()));
        type(find, R.id.et_code_findpwd_activity, backend.lastSmsCode(PHONE));
        type(find, R.id.et_pwd_findpwd_activity, password);
    }

    @Test
    public void testForgottenPasswordIsResetAndTheNewOneLogsIn()
    {
        returningVisitor();
        Activity firstLogin = openLogin();
        Activity find = openFindPassword(firstLogin);
        assertEquals("忘记密码", text(find, R.id.text_top_bar));
        type(find, R.id.et_phonenumber_findPwd_activity, PHONE);
        enterCodeAndPassword(find, "654321");
        assertTrue(enabled(find, R.id.text_right_top_bar));
        Activity login = confirmAndFollowToLogin(find, "654321");
        // The login screen that opened the reset is finishing as well, in line with the CLEAR_TASK
        // flag on MainActivity's intent.
        assertTrue(firstLogin.isFinishing());
        assertTrue(Utils.isVisitor());
        // The new login screen is prefilled with the phone used for the reset, while the user is
        // still a visitor.
        assertEquals(PHONE, text(login, R.id.et_account_login_activity));
        type(login, R.id.et_pwd_login_activity, "654321");
        tap(login, R.id.mybtn_login_login_activity, 0);
        waitFor(() -> !Utils.isVisitor());
        // The token stored locally must be the one the backend issued for this phone.
        assertEquals(backend.tokenOf(PHONE), new Select().from(UserInfo.class).querySingle().token);
    }

    @Test
    public void testOnADeviceWithNoStoredUserTheResetKeepsThePhoneForTheLogin()
    {
        // No user is set up, so the device has no stored user when the reset starts.
        Activity find = openFindPassword(openLogin());
        type(find, R.id.et_phonenumber_findPwd_activity, PHONE);
        enterCodeAndPassword(find, "654321");
        Activity login = confirmAndFollowToLogin(find, "654321");
        assertEquals(PHONE, text(login, R.id.et_account_login_activity));
        assertTrue(Utils.isVisitor());
    }

    @Test
    public void testChangingThePasswordFromTheProfileLogsOutAndOpensLogin()
    {
        loggedInStudent();
        Activity main = app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.advance(300);
        ((ViewGroup) main.findViewById(R.id.ctl_tab)).getChildAt(2).performClick();
        app.advance(300);
        Activity info = tap(main, R.id.rl_user_modify, 300);
        assertTrue(info instanceof UserInfoActivity);
        Activity find = tap(info, R.id.rl_change_pwd_userinfo_activity, 100);
        assertTrue(find instanceof FindPasswordActivity);
        assertEquals("修改密码", text(find, R.id.text_top_bar));
        EditText phone = find.findViewById(R.id.et_phonenumber_findPwd_activity);
        assertEquals(PHONE, phone.getText().toString());
        // The phone comes from the stored user and is locked against editing.
        assertFalse(phone.isEnabled());

        enterCodeAndPassword(find, "abcdef");
        confirmAndFollowToLogin(find, "abcdef");
        UserInfo user = new Select().from(UserInfo.class).querySingle();
        // The password change clears the stored token but keeps the account.
        assertTrue(user.token == null || user.token.isEmpty());
        assertEquals(PHONE, user.account);
    }

    @Test
    public void testButtonsEnableOnlyForElevenDigitsACodeAndSixCharacters()
    {
        returningVisitor();
        Activity find = openFindPassword(openLogin());
        assertFalse(enabled(find, R.id.text_right_top_bar));
        // Ten digits leave the code button off. Twelve digits are cut to eleven, which equals
        // PHONE, and the button turns on.
        type(find, R.id.et_phonenumber_findPwd_activity, "1380000000");
        assertFalse(enabled(find, R.id.mbtn_getcode_findpwd_activity));
        type(find, R.id.et_phonenumber_findPwd_activity, "138000000019");
        assertEquals(PHONE, text(find, R.id.et_phonenumber_findPwd_activity));
        assertTrue(enabled(find, R.id.mbtn_getcode_findpwd_activity));

        type(find, R.id.et_code_findpwd_activity, "1");
        type(find, R.id.et_pwd_findpwd_activity, "12 345");
        // The space is dropped, so "12 345" becomes five characters and confirm stays off. Six
        // characters turn it on, and emptying the code turns it off again.
        assertEquals("12345", text(find, R.id.et_pwd_findpwd_activity));
        assertFalse(enabled(find, R.id.text_right_top_bar));
        type(find, R.id.et_pwd_findpwd_activity, "123456");
        assertTrue(enabled(find, R.id.text_right_top_bar));
        type(find, R.id.et_code_findpwd_activity, "");
        assertFalse(enabled(find, R.id.text_right_top_bar));
    }

    @Test
    public void testAWrongCodeIsRefusedAndTheUserStaysLoggedIn()
    {
        // The token is kept so the test can check that it survives the failed attempt.
        String token = loggedInStudent().token;
        Bundle bundle = new Bundle();
        bundle.putString("TAB_TITLE", RuntimeEnvironment.getApplication().getString(R.string.change_pwd));
        // The screen is started directly with the change-password title, without the profile. No
        // code is ever requested, so 000000 cannot match.
        Activity find = app.start(new Intent(RuntimeEnvironment.getApplication(), FindPasswordActivity.class)
                .putExtra("BUNDLE", bundle));
        type(find, R.id.et_code_findpwd_activity, "000000");
        type(find, R.id.et_pwd_findpwd_activity, "654321");
        tap(find, R.id.text_right_top_bar, 0);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        app.advance(100);
        // After the error the confirm button is enabled again and reads 确定, ready for another try.
        assertTrue(enabled(find, R.id.text_right_top_bar));
        assertEquals("确定", text(find, R.id.text_right_top_bar));
        assertTrue(app.current() == find && !find.isFinishing());
        // The backend still holds the student's original password.
        assertEquals("123456", backend.passwordOf(PHONE));
        assertEquals(token, new Select().from(UserInfo.class).querySingle().token);
    }
}
