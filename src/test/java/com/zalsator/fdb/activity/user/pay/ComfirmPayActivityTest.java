/*
 * Tests the confirm-pay screen, reached either through the course mall or directly with a bundle
 * like the one the order screens pass. It checks how the balance, Alipay and WeChat choices
 * interact, the remaining amount and pay-button text each choice gives, the agreement tick a mall
 * purchase needs, and the agreement page. It also checks the outcomes of paying: a balance payment
 * settles the bill and closes the mall, gateway failures leave everything unpaid, and a shadowed
 * PayTask returning 9000 ends with success. tap clicks and then advances 50 ms so the screen's
 * updates have run before each assertion.
 */
package com.zalsator.fdb.activity.user.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.activity.user.AllCoursesActivity;
import com.zalsator.fdb.activity.user.CourseMallActivity;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.MallApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirm pay: the ways to pay, the amounts and tips they give, the agreement, and paying. */
public class ComfirmPayActivityTest extends BackendTestBase
{
    private static String text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString().trim();
    }

    private static boolean checked(Activity screen, int id)
    {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    private void tap(Activity screen, int id)
    {
        screen.findViewById(id).performClick();
        app.advance(50);
    }

    /**
     * Set by buyFromTheMall so the first test can check the mall finishes after payment.
     */
    private CourseMallActivity mMall;

    /** Buys the mall's first goods of the student's grade without a coupon, up to confirm pay. */
    private Activity buyFromTheMall()
    {
        CourseMallActivity mall = mMall = (CourseMallActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), CourseMallActivity.class));
        ViewPager pager = mall.findViewById(R.id.vp);
        // The first fragment may have no view yet, and its list may be empty until the goods load;
        // both must hold before the first row is clicked.
        waitFor(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView() != null
                && ((RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.rv_course_mall)).getChildCount() > 0);
        ((RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.rv_course_mall)).getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitFor(() -> app.followStarted() != mall);
        return app.current();
    }

    /** Opens confirm pay for a stored bill with the extras the order screens pass. */
    private Activity openForBill(String sn, double fee, String label, String amountStr)
    {
        // The keys mirror what the order screens put in BUNDLE. BEFORE_PAY is fetched from the
        // backend for this sn, so the balance figures match the stored bill.
        Bundle bundle = new Bundle();
        bundle.putString("ACTIVITY_TITLE", "我的订单");
        bundle.putDouble("FEE", fee);
        bundle.putString("SN", sn);
        bundle.putInt("MALL_GRADE", 8);
        // Marks the payment as a mall purchase, which leaves the agreement unticked, so both
        // direct tests tick it before paying.
        bundle.putBoolean("FROM_COURSE_MALL", true);
        bundle.putString("LABEL", label);
        bundle.putInt("O2O_COUNT", 40);
        bundle.putString("AMOUNT_STR", amountStr);
        bundle.putParcelable("BEFORE_PAY", MyRequest.getServerApi().beforePay(sn).toBlocking().first().getData());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComfirmPayActivity.class).putExtra("BUNDLE", bundle);
        return app.start(intent);
    }

    @Test
    public void testBalanceCoveringTheFeePaysOnTheBackendAndTheOpenScreensRefresh()
    {
        loggedInStudent();
        Activity main = app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.advance(300);
        ((ViewGroup) main.findViewById(R.id.ctl_tab)).getChildAt(2).performClick();
        // Opening the user centre stores the student's grade under USER_GRADE, and the test waits
        // for it before opening the mall.
        waitFor(() -> SPUtils.getInt("USER_GRADE", 0) == 8);
        // All courses stays open under the mall so the test can later check that it is still
        // registered for the payment event.
        Activity allCourses = app.start(new Intent(RuntimeEnvironment.getApplication(), AllCoursesActivity.class));

        Activity confirm = buyFromTheMall();
        // A balance of 500.00 covers the 299.00 fee, so only the balance is ticked and the pay
        // button shows no amount.
        assertEquals("使用余额支付(可抵用余额¥500.00元)", text(confirm, R.id.tv_balance_money));
        assertEquals("您还可以选择以下支付方式", text(confirm, R.id.tv_remaining_money));
        assertEquals("确认支付", text(confirm, R.id.tv_pay));
        assertTrue(checked(confirm, R.id.cb_balance_pay));
        assertFalse(checked(confirm, R.id.cb_alipay) || checked(confirm, R.id.cb_wechat_pay));
        // A gateway takes the whole fee from a balance that covers it; the balance takes it back.
        tap(confirm, R.id.rl_ali_pay);
        assertFalse(checked(confirm, R.id.cb_balance_pay));
        // Choosing Alipay unticks the balance and charges the full 299.00.
        assertEquals("确认支付 ¥299.00", text(confirm, R.id.tv_pay));
        tap(confirm, R.id.rl_balance_pay);
        assertTrue(checked(confirm, R.id.cb_balance_pay));
        assertFalse(checked(confirm, R.id.cb_alipay));
        assertEquals("确认支付", text(confirm, R.id.tv_pay));

        confirm.findViewById(R.id.tv_agreement).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String url = web.getStringExtra("URL_WEB_ACTIVITY");
        // The agreement URL carries its parameters as a Base64 query, which is decoded with
        // NO_WRAP.
        assertTrue(url.startsWith("https://m.example/app/agreement.html?"));
        // The decoded query holds the nickname, the phone, the label, the lesson count, the
        // original and payable prices, and the grade text.
        assertEquals("nick=李明&phone=13800000001&mLabel=初二数学一对一&o2ocount=10&originalPrice=399.0&needPay=299.0&grade_str=初二",
                new String(Base64.decode(url.substring(url.indexOf('?') + 1), Base64.NO_WRAP), StandardCharsets.UTF_8));
        // The agreement page is opened without a token.
        assertFalse(web.getBooleanExtra("NEED_TOKEN", true));
        // Idling the main looper runs anything the click posted before the payment steps begin.
        shadowOf(Looper.getMainLooper()).idle();

        String sn = text(confirm, R.id.tv_order_num);
        MallApi mallApi = backend.area(MallApi.class);
        // The agreement, unticked for a mall purchase, is to be ticked first.
        assertFalse(checked(confirm, R.id.cb_server_protocol));
        tap(confirm, R.id.tv_pay);
        app.advance(300);
        assertEquals("请先阅读并同意《网络服务协议》", ShadowToast.getTextOfLatestToast());
        // Refusing to pay without the agreement leaves the bill at status 0.
        assertEquals(0, mallApi.bill(sn).get("status").getAsInt());
        tap(confirm, R.id.cb_server_protocol);
        // Clearing USER_GRADE lets the final wait show that the grade was stored again after
        // payment.
        SPUtils.putInt("USER_GRADE", 0);
        tap(confirm, R.id.tv_pay);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(confirm.isFinishing());
        assertTrue(mMall.isFinishing());
        assertEquals(1, mallApi.bill(sn).get("status").getAsInt());
        assertEquals("401", mallApi.bill(sn).get("platform").getAsString());
        // The balance drops by exactly the fee in cents: 50000 − 29900 = 20100.
        assertEquals(50000 - 29900, mallApi.balance(10001));
        // The screens under the mall hear of it: all courses reloads, the user centre loads the user
        // again and stores the grade once more.
        assertTrue(EventBus.getDefault().isRegistered(allCourses));
        waitFor(() -> SPUtils.getInt("USER_GRADE", 0) == 8);
    }

    @Test
    public void testPartOfTheFeeFromTheBalanceAndTheRestThroughAGatewayThatLeavesItUnpaid()
    {
        loggedInStudent();
        Activity confirm = openForBill("B20260304001", 1799.0, "初二物理金牌一对一", "40课时");
        assertEquals("初二物理金牌一对一 <40课时>", text(confirm, R.id.tv_title_pay_dialog));
        // The 1799 fee less the 500 balance leaves 1299, with the balance ticked alongside Alipay.
        assertEquals("您还差¥1299.00元，请继续选择支付方式", text(confirm, R.id.tv_remaining_money));
        assertEquals("确认支付 ¥1299.00", text(confirm, R.id.tv_pay));
        assertTrue(checked(confirm, R.id.cb_alipay));
        tap(confirm, R.id.rl_balance_pay);
        // Unticking the balance leaves the whole 1799 to the gateway, and ticking it again brings
        // back 1299.
        assertEquals("您还差¥1799.00元，请继续选择支付方式", text(confirm, R.id.tv_remaining_money));
        assertEquals("确认支付 ¥1799.00", text(confirm, R.id.tv_pay));
        tap(confirm, R.id.rl_balance_pay);
        assertEquals("确认支付 ¥1299.00", text(confirm, R.id.tv_pay));

        tap(confirm, R.id.cb_server_protocol);
        tap(confirm, R.id.tv_pay);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts means the next wait can only be satisfied by the WeChat attempt's
        // own failure.
        ShadowToast.reset();
        tap(confirm, R.id.rl_wechat_pay);
        assertTrue(checked(confirm, R.id.cb_wechat_pay));
        assertFalse(checked(confirm, R.id.cb_alipay));
        tap(confirm, R.id.tv_pay);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // Neither failure closes the screen, marks the bill paid, or takes anything from the 50000
        // balance.
        assertFalse(confirm.isFinishing());
        MallApi mallApi = backend.area(MallApi.class);
        assertEquals(0, mallApi.bill("B20260304001").get("status").getAsInt());
        assertEquals(50000, mallApi.balance(10001));
    }

    /** Alipay reporting the order paid: only a test may have it say so. */
    @Implements(PayTask.class)
    public static class PaidAlipay
    {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading)
        {
            // Reports resultStatus 9000 and echoes the order info as the result; it replaces payV2
            // only in tests whose Config names this shadow.
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            return result;
        }
    }

    @Test
    @Config(shadows = PaidAlipay.class)
    public void testAGatewayReportingPaidEndsThePayment()
    {
        loggedInStudent();
        // The bill's fee is paid by the shadowed gateway once the agreement is ticked.
        Activity confirm = openForBill("B20260303001", 580.5, "初二英语一对一", "20课时");
        tap(confirm, R.id.cb_server_protocol);
        tap(confirm, R.id.tv_pay);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(confirm.isFinishing());
    }
}
