/*
 * Tests the orders screen and the order detail screen opened from its first tab. The orders screen
 * is a ViewPager of three list fragments, one per bill status, switched by a SlidingTabLayout. The
 * helpers reach through the pager adapter to each fragment's RecyclerView, and rows returns -1
 * until that fragment has a view, which lets waitFor poll before the page exists. mOrders is set
 * by openOrders and every list helper reads it, so openOrders must run first in each test. The
 * tests cover paging of the waiting tab, the detail's amounts and coupon, starting payment, and
 * cancelling through a confirm dialog.
 */
package com.zalsator.fdb.activity.user.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.user.pay.ComfirmPayActivity;
import com.zalsator.fdb.activity.user.pay.ParentPayActivity;
import com.zalsator.fdb.base.BaseAdapter;
import com.zalsator.fdb.model.bean.user.order.BillStatus;
import com.zalsator.fdb.model.bean.user.pay.BeforePay;
import com.zalsator.fdb.request.MyRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.MallApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders in three tabs by status, and the detail of one order: cancel, pay now, parent pay. */
public class MyOrdersActivityTest extends BackendTestBase
{
    private Activity mOrders;

    private Activity openOrders()
    {
        // Logging in before the screen starts means its first requests already carry the token.
        loggedInStudent();
        mOrders = app.start(new Intent(RuntimeEnvironment.getApplication(), MyOrdersActivity.class));
        return mOrders;
    }

    private RecyclerView list(int tab)
    {
        ViewPager pager = mOrders.findViewById(R.id.vp);
        // getItem returns the fragment for that tab, and its view stays null until the pager has
        // created it.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return page == null ? null : page.findViewById(R.id.rv);
    }

    private int rows(int tab)
    {
        RecyclerView list = list(tab);
        // -1 marks a page that has not been created yet, which keeps it apart from an empty list's
        // 0.
        return list == null ? -1 : ((BaseAdapter<?>) list.getAdapter()).getDataSize();
    }

    private List<String> row(int tab, int position)
    {
        // Throws NullPointerException if the row has no bound view holder, because
        // findViewHolderForAdapterPosition then returns null.
        return AppDriver.visibleTexts(list(tab).findViewHolderForAdapterPosition(position).itemView);
    }

    @SuppressWarnings("unchecked")
    private BillStatus bill(int tab, int position)
    {
        // Reads the bill from the adapter data, so it also works for rows that have scrolled off
        // screen.
        return ((BaseAdapter<BillStatus>) list(tab).getAdapter()).getData(position);
    }

    private void showTab(int tab)
    {
        ((SlidingTabLayout) mOrders.findViewById(R.id.stl)).setCurrentTab(tab);
        // Gives the tab switch, and the new page's first load, time to run.
        app.advance(100);
    }

    /** Opens the detail of a row of the waiting tab. */
    private Activity openDetail(int position)
    {
        // The waiting tab starts with two bills, so reaching two means the list has loaded before
        // a row is clicked.
        waitFor(() -> rows(0) == 2);
        // Only rl_detail inside the row opens the detail screen.
        list(0).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_detail).performClick();
        return app.advance(100);
    }

    private static String text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void testTabsListTheBillsOfEachStatusNewestFirst()
    {
        openOrders();
        // The tab titles in this order correspond to positions 0, 1 and 2 used by the helpers.
        assertEquals(Arrays.asList("待缴费", "已缴费", "已取消"), AppDriver.visibleTexts(mOrders.findViewById(R.id.stl)));
        waitFor(() -> rows(0) == 2);
        // The first waiting row is the newest bill: its type, status, title, price to pay,
        // original price, time, and the two pay buttons.
        assertEquals(Arrays.asList("课程订单", "待缴费", "初二物理金牌一对一（40课时）", "¥1799.00", "¥2399.00",
                "2026-03-04 21:00:00", "家长代付", "立即支付"), row(0, 0));
        assertTrue(row(0, 1).contains("初二英语一对一（20课时）"));

        showTab(1);
        waitFor(() -> rows(1) == 2);
        // A paid row shows the amount paid instead of the pay buttons.
        assertEquals(Arrays.asList("余额充值", "已缴费", "100.00元余额充值", "¥100.00", "¥100.00",
                "2026-03-02 09:01:00", "¥100.00", "实付款："), row(1, 0));
        assertTrue(row(1, 1).containsAll(Arrays.asList("初二数学一对一（10课时）", "余额支付：", "2026-03-01 10:02:00")));

        showTab(2);
        waitFor(() -> rows(2) == 1);
        assertTrue(row(2, 0).containsAll(Arrays.asList("初一数学一对一（10课时）", "已取消", "2026-03-05 08:00:00")));
    }

    @Test
    public void testWaitingBillsArePagedByTenAsTheListScrolls()
    {
        loggedInStudent();
        // Eleven new waiting bills join the two already there, thirteen in all.
        for (int i = 0; i < 11; i++)
            MyRequest.getServerApi().createBill("103", "1").toBlocking().first();
        openOrders();
        waitFor(() -> rows(0) == 10);
        // Scrolling far past the end loads the next page, which adds the remaining three rows to
        // the first ten.
        list(0).scrollBy(0, 100000);
        waitFor(() -> rows(0) == 13);
        // The oldest starting bill comes last at position 12, matching the newest-first order.
        assertEquals("B20260303001", bill(0, 12).getSn());
    }

    @Test
    public void testDetailShowsTheBillWithItsCouponAndPaysNowOrByTheParent()
    {
        openOrders();
        Activity detail = openDetail(0);
        assertTrue(detail instanceof OrderDetailActivity);
        // The coupon block becomes visible only once the detail has loaded, so waiting for it also
        // waits for the load.
        waitFor(() -> detail.findViewById(R.id.ll_coupon).getVisibility() == View.VISIBLE);
        assertEquals("待缴费", text(detail, R.id.tv_status));
        assertEquals("订单编号：B20260304001", text(detail, R.id.tv_sn));
        assertEquals("下单时间：2026-03-04 21:00:00", text(detail, R.id.tv_time));
        assertEquals("课程订单", text(detail, R.id.tv_type));
        assertEquals("初二物理金牌一对一（40课时）", text(detail, R.id.tv_title));
        assertEquals("¥2399.00", text(detail, R.id.tv_single_price_original));
        assertEquals("¥1999.00", text(detail, R.id.tv_single_price));
        assertEquals("¥1999.00", text(detail, R.id.tv_all_price));
        // The payable 1799 is the 1999 total less the 200 coupon.
        assertEquals("¥1799.00", text(detail, R.id.tv_pay_price));
        assertEquals("金牌课程减200元", text(detail, R.id.coupon_detail_title));
        assertEquals("¥200.00", text(detail, R.id.coupon_detail_price));

        detail.findViewById(R.id.tv_pay_now).performClick();
        // The confirm screen starts asynchronously, so the test waits until an intent has been
        // recorded.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ComfirmPayActivity.class.getName(), payIntent.getComponent().getClassName());
        // The bill reaches the confirm screen through the BUNDLE extra: its sn, the fee after the
        // coupon, and the before-pay data.
        Bundle pay = payIntent.getBundleExtra("BUNDLE");
        assertEquals("B20260304001", pay.getString("SN"));
        assertEquals(1799.0, pay.getDouble("FEE"), 0);
        assertEquals(50000, ((BeforePay) pay.getParcelable("BEFORE_PAY")).getPoint());

        detail.findViewById(R.id.tv_parent_pay).performClick();
        Activity parentPay = app.advance(100);
        assertTrue(parentPay instanceof ParentPayActivity);
        // The parent pay screen writes the course count in angle brackets instead of full-width
        // parentheses.
        assertTrue(AppDriver.visibleTexts(parentPay).containsAll(Arrays.asList("我的订单", "初二物理金牌一对一<40课时>", "¥1799.00")));
    }

    @Test
    public void testCancellingAfterConfirmingMovesTheBillToTheCancelledTab()
    {
        openOrders();
        Activity detail = openDetail(1);
        assertEquals("订单编号：B20260303001", text(detail, R.id.tv_sn));
        // The extra time lets the detail finish loading, so the hidden coupon block means this
        // bill has no coupon rather than not being loaded yet.
        app.advance(300);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_coupon).getVisibility());

        detail.findViewById(R.id.tv_cancel).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.visibleTexts(confirm.getWindow().getDecorView()).contains("确定要取消这个订单吗？"));
        // The negative button backs out, and the bill keeps status 0.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.advance(300);
        assertEquals(0, backend.area(MallApi.class).bill("B20260303001").get("status").getAsInt());

        detail.findViewById(R.id.tv_cancel).performClick();
        // Confirming sets the bill to status -4 on the backend, closes the detail, and shows a
        // toast.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(-4, backend.area(MallApi.class).bill("B20260303001").get("status").getAsInt());
        // The orders screen reloads after the cancel: the waiting tab drops to one bill and the
        // cancelled tab gains it as its second row.
        waitFor(() -> rows(0) == 1);
        showTab(2);
        waitFor(() -> rows(2) == 2);
        assertEquals("B20260303001", bill(2, 1).getSn());
    }
}
