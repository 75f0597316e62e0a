/*
 * Opens the course mall with a USER_GRADE stored through SPUtils. It reads the tab strip and the
 * selected tab's goods page to check what the backend returns for that grade. The helpers reach
 * the page through the ViewPager's FragmentPagerAdapter, so they see only the selected tab's
 * fragment view. The tests cover grouping into tabs, grades one to five sharing goods, a refused
 * grade showing the error page, and a purchase carried from the coupon dialog to
 * ComfirmPayActivity, checked in its extras, on screen and in the backend's bill.
 */
package com.zalsator.fdb.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.user.pay.ComfirmPayActivity;
import com.zalsator.fdb.model.bean.user.pay.BeforePay;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.widget.MultiStateView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.MallApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The course mall: the goods of the student's grade in tabs by title, and buying one. */
public class CourseMallActivityTest extends BackendTestBase
{
    /** Opens the mall as the remaining-hours screen's "课时充值" does, for a stored USER_GRADE. */
    private Activity openMall(int userGrade)
    {
        loggedInStudent();
        // The grade is stored before the screen starts, so the mall's first requests use it.
        SPUtils.putInt("USER_GRADE", userGrade);
        Activity mall = app.start(new Intent(RuntimeEnvironment.getApplication(), CourseMallActivity.class));
        app.advance(100);
        return mall;
    }

    /** The page of the selected tab. */
    private static View page(Activity mall)
    {
        ViewPager pager = mall.findViewById(R.id.vp);
        // `getView` stays null until the fragment's view exists, which is why the error test
        // checks `page(mall)` for null first.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static RecyclerView goodsList(Activity mall)
    {
        return page(mall).findViewById(R.id.rv_course_mall);
    }

    private static List<String> tabs(Activity mall)
    {
        // Tab titles come in strip order, so list equality also checks the order of the groups.
        return AppDriver.visibleTexts(mall.findViewById(R.id.stl));
    }

    @Test
    public void testGoodsOfTheGradeAreGroupedIntoTabsByTitleInServerOrder()
    {
        Activity mall = openMall(8);
        waitFor(() -> tabs(mall).equals(Arrays.asList("精品课程", "金牌课程")));
        waitFor(() -> goodsList(mall).getChildCount() == 2);
        List<String> texts = AppDriver.visibleTexts(goodsList(mall));
        // The first item shows two prices, ¥299.00 and ¥399.00, while the second shows only
        // ¥580.50.
        assertEquals(Arrays.asList("初二数学一对一", "10课时", "适用年级：初二", "¥299.00", "¥399.00", "立即购买",
                "初二英语一对一", "20课时", "适用年级：初二", "¥580.50", "立即购买"), texts);

        ((SlidingTabLayout) mall.findViewById(R.id.stl)).setCurrentTab(1);
        waitFor(() -> AppDriver.visibleTexts(goodsList(mall)).contains("初二物理金牌一对一"));
        assertEquals(1, goodsList(mall).getChildCount());
    }

    @Test
    public void testGradesOneToFiveShareTheMallsGradeOne()
    {
        Activity mall = openMall(3);
        // Grade 3 gets the single 启蒙课程 tab, whose goods apply to 一至五年级.
        waitFor(() -> tabs(mall).equals(Arrays.asList("启蒙课程")));
        waitFor(() -> AppDriver.visibleTexts(goodsList(mall)).contains("适用年级：一至五年级"));
    }

    @Test
    public void testRefusedRequestShowsTheErrorPage()
    {
        // The backend refuses grade 14. Its message 年级错误 appears as a toast, and the tab strip
        // keeps four titles.
        Activity mall = openMall(14);
        waitFor(() -> page(mall) != null && ((MultiStateView) page(mall).findViewById(R.id.msv_course_mall)).getState()
                == MultiStateView.PageState.ERROR);
        assertEquals("年级错误", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("精品课程", "金牌课程", "竞赛课程", "特殊课程"), tabs(mall));
    }

    @Test
    public void testBuyingGoesThroughCouponChoiceBillAndPrePaymentToConfirmPay()
    {
        Activity mall = openMall(8);
        waitFor(() -> goodsList(mall).getChildCount() == 2);
        // The first item is 初二数学一对一, priced ¥299.00 against an original ¥399.00.
        goodsList(mall).getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog coupons = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("选择优惠券", "新生立减50元", "不使用优惠券"), AppDriver.visibleTexts(coupons.getWindow().getDecorView()));
        // Position 0 chooses the 新生立减50元 coupon rather than 不使用优惠券.
        coupons.getListView().performItemClick(null, 0, 0);
        // Polls until a new activity has been followed, which happens once the bill and
        // pre-payment steps are done.
        waitFor(() -> app.followStarted() != mall);

        Activity confirm = app.current();
        assertTrue(confirm instanceof ComfirmPayActivity);
        Bundle extras = confirm.getIntent().getBundleExtra("BUNDLE");
        String sn = extras.getString("SN");
        // The fee is 299 − 50 = 249, and the original fee of 399 is passed along unchanged.
        assertEquals(249.0, extras.getDouble("FEE"), 0);
        assertEquals(399.0, extras.getDouble("ORIGINAL_FEE"), 0);
        assertEquals(8, extras.getInt("MALL_GRADE"));
        assertEquals("初二", extras.getString("APPLY_GRADE"));
        assertTrue(extras.getBoolean("FROM_COURSE_MALL"));
        assertEquals("初二数学一对一", extras.getString("LABEL"));
        assertEquals(10, extras.getInt("O2O_COUNT"));
        assertEquals("10课时", extras.getString("AMOUNT_STR"));
        assertEquals(50000, ((BeforePay) extras.getParcelable("BEFORE_PAY")).getPoint());
        List<String> shown = AppDriver.visibleTexts(confirm);
        // The confirm screen joins the label and the amount as "初二数学一对一 <10课时>" and shows the bill
        // number `sn`.
        assertTrue(shown.containsAll(Arrays.asList("初二数学一对一 <10课时>", "初二", sn, "¥249.00")));

        MallApi mallApi = backend.area(MallApi.class);
        // The bill is stored with status 0 and coupon 501, and that coupon is now marked used.
        assertEquals(0, mallApi.bill(sn).get("status").getAsInt());
        assertEquals(501, mallApi.bill(sn).get("coupon").getAsInt());
        assertTrue(mallApi.couponUsed(501));
        // The mall stays open beneath the confirm screen.
        assertFalse(mall.isFinishing());
    }
}
