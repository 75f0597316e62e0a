/*
 * Runs the same registration checks against two screens that share field ids: LoginActivity after
 * switching to its register tab, and RegisterActivity. The two differ only in the password field's
 * id, which each test passes in. fillForm completes the form using the SMS code the backend
 * recorded for the phone. One scenario then registers and verifies the backend account, the stored
 * UserInfo row and that a later API call answers with the new user. The other breaks each field in
 * turn and checks the button, the name rules applied on tap and a wrong code.
 */
package com.zalsator.fdb.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.model.bean.CommenBean;
import com.zalsator.fdb.model.bean.login.UserInfoBean;
import com.zalsator.fdb.model.bean.user.UserCenter;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.sql.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering on LoginActivity's register tab and on RegisterActivity, which has the same form. */
public class RegisterTest extends BackendTestBase
{
    private static final String PHONE = "13900000002";

    private Activity openRegisterTab()
    {
        returningVisitor();
        Activity login = app.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(login, R.id.tv_tab_resgiter);
        // The test fails here if the tab click does not reveal the register view.
        assertEquals(View.VISIBLE, login.findViewById(R.id.resigterView).getVisibility());
        return login;
    }

    private Activity openRegisterActivity()
    {
        returningVisitor();
        return app.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
    }

    private void tap(Activity screen, int id)
    {
        screen.findViewById(id).performClick();
        app.advance(50);
    }

    private void enter(Activity screen, int id, String text)
    {
        ((TextView) screen.findViewById(id)).setText(text);
        app.advance(50);
    }

    /** Picks the item in the dialog the row opens; the row then shows it. */
    private void pick(Activity screen, int rowId, int shownId, String item)
    {
        tap(screen, rowId);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicks the first list item containing the text; the dialog must then close and the row
        // must show the choice.
        shadowOf(dialog.getListView()).clickFirstItemContainingText(item);
        app.advance(50);
        assertFalse(dialog.isShowing());
        assertEquals(item, ((TextView) screen.findViewById(shownId)).getText().toString());
    }

    private void pickGrade(Activity screen)
    {
        pick(screen, R.id.rl_chooseclass_reservation_activity, R.id.tv_class_reservation_activity, "初二");
    }

    private void pickSubject(Activity screen)
    {
        pick(screen, R.id.rl_choose_subject_reservation_activity, R.id.tv_subject_reservation_activity, "数学");
    }

    /**
     * Fills every field as a user would, the code from the SMS; the button stays disabled until
     * the last choice (the grade, or the subject when subjectLast). Returns the code.
     */
    private String fillForm(Activity screen, int passwordId, boolean subjectLast)
    {
        View button = screen.findViewById(R.id.mybtn_comfirm_reservation_activity);
        enter(screen, R.id.et_name_reservation_activity, "张小明");
        enter(screen, R.id.et_phone_reservation_activity, PHONE);
        tap(screen, R.id.iv_get_code);
        // The code is read from the backend once a send is recorded, standing in for the user
        // reading the SMS.
        waitFor(() -> backend.lastSmsCode(PHONE) != null);
        String code = backend.lastSmsCode(PHONE);
        enter(screen, R.id.et_get_code_login_activity, code);
        enter(screen, passwordId, "abc123");
        tap(screen, R.id.cb_agreement);
        // Whichever choice comes first, the button stays disabled until the other is made, which
        // proves both are required.
        if (subjectLast)
            pickGrade(screen);
        else
            pickSubject(screen);
        assertFalse(button.isEnabled());
        if (subjectLast)
            pickSubject(screen);
        else
            pickGrade(screen);
        assertTrue(button.isEnabled());
        return code;
    }

    private void registersAndTheNextRequestCarriesTheNewToken(Activity screen, int passwordId)
    {
        fillForm(screen, passwordId, false);
        tap(screen, R.id.mybtn_comfirm_reservation_activity);
        waitFor(screen::isFinishing);
        // The registration writes the token, the account and the chosen grade into the single
        // stored row.
        UserInfo user = new Select().from(UserInfo.class).querySingle();
        assertNotNull(backend.tokenOf(PHONE));
        assertEquals(backend.tokenOf(PHONE), user.token);
        assertEquals(PHONE, user.account);
        assertEquals("初二", user.grade_str);
        // The backend holds exactly the typed password.
        assertEquals("abc123", backend.passwordOf(PHONE));
        // This call goes through MyRequest, so retcode 1 and the new user's name and nick show
        // that the stored token is sent with later requests.
        CommenBean<UserCenter> answer = MyRequest.getServerApi().getUserCenter().toBlocking().first();
        assertEquals(1, answer.getRetcode());
        UserInfoBean info = answer.getData().getUser_info();
        assertEquals(PHONE, info.getUser_name());
        assertEquals("张小明", info.getNick());
    }

    private void checksEachField(Activity screen, int passwordId)
    {
        String code = fillForm(screen, passwordId, true);
        View button = screen.findViewById(R.id.mybtn_comfirm_reservation_activity);
        // Parallel arrays. Each field gets a bad value (empty name, ten-digit phone, empty code,
        // password with a space), then its good one. The button must disable and then re-enable
        // each time, and the bad value serves as the failure message.
        int[] ids = {R.id.et_name_reservation_activity, R.id.et_phone_reservation_activity,
                R.id.et_get_code_login_activity, passwordId};
        String[] bad = {"", "1390000000", "", "abc 12"};
        String[] good = {"张小明", PHONE, code, "abc123"};
        for (int i = 0; i < ids.length; i++)
        {
            enter(screen, ids[i], bad[i]);
            assertFalse(bad[i], button.isEnabled());
            enter(screen, ids[i], good[i]);
            assertTrue(button.isEnabled());
        }
        // The agreement box toggles the button too.
        tap(screen, R.id.cb_agreement);
        assertFalse(button.isEnabled());
        tap(screen, R.id.cb_agreement);
        assertTrue(button.isEnabled());

        // These names pass the enable check but are refused on tap with a toast: first for a
        // character that is not Chinese, a digit or a letter, then for a leading digit.
        enter(screen, R.id.et_name_reservation_activity, "张小明!");
        tap(screen, R.id.mybtn_comfirm_reservation_activity);
        assertEquals("姓名只能由中文、数字和字母组成", ShadowToast.getTextOfLatestToast());
        enter(screen, R.id.et_name_reservation_activity, "3班张小明");
        tap(screen, R.id.mybtn_comfirm_reservation_activity);
        assertEquals("姓名首位不能为数字", ShadowToast.getTextOfLatestToast());
        app.advance(300);
        // After the refused taps the backend's last code is unchanged, so no new code was issued.
        assertEquals(code, backend.lastSmsCode(PHONE));

        enter(screen, R.id.et_name_reservation_activity, "张小明");
        // Changing only the first digit gives a wrong code of the same length: a leading 0 becomes
        // 1 and any other digit becomes 0, so 4821 becomes 0821 and 0821 becomes 1821.
        enter(screen, R.id.et_get_code_login_activity, (code.startsWith("0") ? "1" : "0") + code.substring(1));
        tap(screen, R.id.mybtn_comfirm_reservation_activity);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // A wrong code creates no account and leaves the stored row's token null.
        assertNull(backend.tokenOf(PHONE));
        assertNull(new Select().from(UserInfo.class).querySingle().token);
    }

    @Test
    public void testRegisterTabRegistersAndTheNextRequestCarriesTheNewToken()
    {
        registersAndTheNextRequestCarriesTheNewToken(openRegisterTab(), R.id.et_pwd_Register_activity);
    }

    @Test
    public void testRegisterTabEnablesOnlyWhenEveryFieldIsValidAndRefusesBadNames()
    {
        checksEachField(openRegisterTab(), R.id.et_pwd_Register_activity);
    }

    @Test
    public void testRegisterActivityRegistersAndTheNextRequestCarriesTheNewToken()
    {
        registersAndTheNextRequestCarriesTheNewToken(openRegisterActivity(), R.id.et_pwd_login_activity);
    }

    @Test
    public void testRegisterActivityEnablesOnlyWhenEveryFieldIsValidAndRefusesBadNames()
    {
        checksEachField(openRegisterActivity(), R.id.et_pwd_login_activity);
    }
}
