/*
 * Tests the top-up screen's amount field and what tapping pay does with the amount. type sets the
 * text and returns what the field holds afterwards, so each assertion shows how the input handling
 * rewrote the typed string. The second test follows the pay button to the confirm screen. There it
 * checks the bill created on the backend, the rows hidden for a top-up, and a failed payment
 * leaving the bill unpaid.
 */
package com.zalsator.fdb.activity.user.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MallApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Topping up the balance: the amount typed, and the top-up bill it creates. */
public class ChargeActivityTest extends BackendTestBase
{
    private Activity openCharge()
    {
        loggedInStudent();
        return app.start(new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class));
    }

    private static String type(Activity charge, String amount)
    {
        TextView input = charge.findViewById(R.id.et_input_money);
        input.setText(amount);
        // Reading the text back after setting it reflects any filter or watcher that changed the
        // input.
        return input.getText().toString();
    }

    private static String text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void testAmountInputRules()
    {
        Activity charge = openCharge();
        View pay = charge.findViewById(R.id.tv_pay);
        View parentPay = charge.findViewById(R.id.tv_parent_pay);
        // Only two decimal places are kept, so 1.234 becomes 1.23, and the need-pay label follows
        // the field.
        assertEquals("1.23", type(charge, "1.234"));
        assertEquals("¥ 1.23", text(charge, R.id.tv_need_pay));
        assertTrue(pay.isEnabled() && parentPay.isEnabled());
        // A leading zero before a digit is dropped, yet 0.5 keeps its zero.
        assertEquals("5", type(charge, "05"));
        assertEquals("0.5", type(charge, "0.5"));
        // A lone point is cleared, the label empties, and both pay buttons are disabled.
        assertEquals("", type(charge, "."));
        assertEquals("", text(charge, R.id.tv_need_pay));
        assertFalse(pay.isEnabled() || parentPay.isEnabled());
        // A bare 0 stays in the field, but pay refuses it with a toast.
        assertEquals("0", type(charge, "0"));
        pay.performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testTopUpBillKeepsEveryCentAndOpensConfirmPayWithoutTheBalance()
    {
        Activity charge = openCharge();
        // 0.29 checks that the amount reaches the bill with its exact cents.
        type(charge, "0.29");
        charge.findViewById(R.id.tv_pay).performClick();
        // The wait ends once followStarted reaches a screen other than the charge screen.
        waitFor(() -> app.followStarted() != charge);

        Activity confirm = app.current();
        assertTrue(confirm instanceof ComfirmPayActivity);
        String sn = text(confirm, R.id.tv_order_num);
        assertEquals(0.29, backend.area(MallApi.class).bill(sn).get("fee").getAsDouble(), 0);
        assertEquals("余额充值", text(confirm, R.id.tv_title_pay_dialog));
        // A top-up hides both the balance row and the course agreement row.
        assertEquals(View.GONE, confirm.findViewById(R.id.rl_balance_pay).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.rl_course_protol).getVisibility());
        assertEquals("需要支付¥0.29元，请选择支付方式", text(confirm, R.id.tv_remaining_money));
        assertEquals("确认支付 ¥0.29", text(confirm, R.id.tv_pay));

        confirm.findViewById(R.id.tv_pay).performClick();
        // Paying ends with a 支付失败 toast, and the bill stays at status 0.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.area(MallApi.class).bill(sn).get("status").getAsInt());
    }
}
