package com.zalsator.fdb.activity.user.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.login.LoginActivity;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log out from the settings screen, after a confirm dialog. */
public class SetActivityTest extends BackendTestBase
{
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

        tapLogout(settings).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(app.advance(300) == settings);
        assertFalse(Utils.isVisitor());

        tapLogout(settings).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity main = app.advance(300);
        assertTrue(main instanceof MainActivity);
        UserInfo user = new Select().from(UserInfo.class).querySingle();
        assertTrue(user.token == null || user.token.isEmpty());
        assertEquals(PHONE, user.account);
        assertEquals("", MyRequest.getmToken());
        // The server still knows the old token, yet the next request no longer carries it.
        assertEquals(token, backend.tokenOf(PHONE));
        assertEquals(-11, MyRequest.getServerApi().getRemarks().toBlocking().first().getRetcode());

        ((ViewGroup) main.findViewById(R.id.ctl_tab)).getChildAt(2).performClick();
        Activity login = app.advance(300);
        assertTrue(login instanceof LoginActivity);
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.et_account_login_activity)).getText().toString());
    }
}
