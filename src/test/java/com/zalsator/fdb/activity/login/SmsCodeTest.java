/*
 * Checks the get-code button shared by LoginActivity's register tab and RegisterActivity. Empty
 * and short phone numbers are refused with a toast. A valid number gets an SMS code from the
 * backend, and the button becomes an unclickable countdown that stops when the screens close. Both
 * tests open their screen as a returning visitor and hand it to the same check method.
 */
package com.zalsator.fdb.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The SMS code of the register form: phone checks, the signed request, the countdown. */
public class SmsCodeTest extends BackendTestBase
{
    private static final String PHONE = "13900000003";

    private void tap(Activity screen, int id)
    {
        screen.findViewById(id).performClick();
        app.advance(50);
    }

    private void checksThePhoneThenSendsAndCountsDown(Activity screen)
    {
        TextView getCode = screen.findViewById(R.id.iv_get_code);
        TextView phone = screen.findViewById(R.id.et_phone_reservation_activity);
        getCode.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        app.advance(50);
        phone.setText("1390000000");
        getCode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        app.advance(50);
        // Exactly two toasts so far, one per refused number.
        assertEquals(2, ShadowToast.shownToastCount());

        // Two taps before the first reply: one countdown, a second a second.
        phone.setText(PHONE);
        getCode.performClick();
        // A zero advance runs only what is already due, so the second tap lands before the first
        // reply.
        app.advance(0);
        tap(screen, R.id.iv_get_code);
        waitFor(() -> "请注意查看短信".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(backend.lastSmsCode(PHONE));
        assertEquals("60 秒后重获", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        waitFor(() -> "59 秒后重获".equals(getCode.getText().toString()));
        // After reaching 59, a further 400 ms must leave the text at 59; two timers decrementing
        // together would move it sooner.
        app.advance(400);
        assertEquals("59 秒后重获", getCode.getText().toString());

        // Leaving the screen ends the countdown.
        app.closeAll();
        // The text at closing must hold through 1200 ms, longer than one tick.
        String left = getCode.getText().toString();
        app.advance(1200);
        assertEquals(left, getCode.getText().toString());
    }

    @Test
    public void testRegisterTabChecksThePhoneThenSendsTheCodeAndCountsDown()
    {
        returningVisitor();
        Activity login = app.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(login, R.id.tv_tab_resgiter);
        checksThePhoneThenSendsAndCountsDown(login);
    }

    @Test
    public void testRegisterActivityChecksThePhoneThenSendsTheCodeAndCountsDown()
    {
        returningVisitor();
        checksThePhoneThenSendsAndCountsDown(
                app.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)));
    }
}
