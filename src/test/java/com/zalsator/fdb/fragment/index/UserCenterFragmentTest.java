/*
 * Checks the 个人中心 tab for a student and the main screen for a visitor. It covers the name and
 * masked phone shown, the profile the tab stores in the UserInfo table and in SPUtils, the reload
 * a pull down triggers, and which screen each row starts. pull builds the gesture from raw touch
 * events dispatched to the SwipeRefreshLayout.
 */
package com.zalsator.fdb.fragment.index;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.activity.user.AllCoursesActivity;
import com.zalsator.fdb.activity.user.CourseCachesActivity;
import com.zalsator.fdb.activity.user.FreeTimeManageActivity;
import com.zalsator.fdb.activity.user.MsgCenterActivity;
import com.zalsator.fdb.activity.user.MyTeacherActivity;
import com.zalsator.fdb.activity.user.order.MyOrdersActivity;
import com.zalsator.fdb.activity.user.pay.ChargeActivity;
import com.zalsator.fdb.activity.user.info.TranslucentActivity;
import com.zalsator.fdb.activity.user.info.UserInfoActivity;
import com.zalsator.fdb.activity.user.setting.FeedbackActivity;
import com.zalsator.fdb.activity.user.setting.SetActivity;
import com.zalsator.fdb.activity.web.NewWebviewActivity;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.SPUtils;

import org.junit.Test;

import java.lang.reflect.Method;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 个人中心 tab: the user's name and masked account, what it stores, its rows. */
public class UserCenterFragmentTest extends BackendTestBase
{
    /** From the launcher to the main screen, then the 个人中心 tab. */
    private Activity openUserCentre()
    {
        app.launch();
        // Allows 1500 ms for the splash, then up to five more 500 ms steps until MainActivity is
        // in front. The third tab cell, index 2, is 个人中心.
        Activity screen = app.advance(1500);
        for (int i = 0; i < 5 && !(screen instanceof MainActivity); i++)
            screen = app.advance(500);
        ((ViewGroup) screen.findViewById(R.id.ctl_tab)).getChildAt(2).performClick();
        app.advance(300);
        return screen;
    }

    private static String text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Drags the page down by hand, as a user pulls to refresh. */
    private void pull(View view) throws Exception
    {
        // Event times start at the current uptime so the gesture reads as one continuous drag. The
        // pointer goes down at y=10, moves to y=600 in 30 px steps, each t+y ms after the down,
        // and lifts at t+700.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        // The drag alone puts the spinner into the refreshing state; the reload itself starts only
        // after the call below.
        assertTrue(((SwipeRefreshLayout) view).isRefreshing());
        // The spinner's move into place ends in View.onAnimationEnd, which starts the refresh;
        // Robolectric runs view animations without that call, so it is made here.
        ViewGroup layout = (ViewGroup) view;
        // The spinner is the layout child that is not the scrolled content: index 1 when child 0
        // is the ScrollView, otherwise index 0.
        View spinner = layout.getChildAt(layout.getChildAt(0) instanceof ScrollView ? 1 : 0);
        // getDeclaredMethod on View finds the protected method, and setAccessible lets the test
        // call it.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(spinner);
        app.advance(100);
    }

    @Test
    public void testShowsNameAndMaskedAccountStoresTheProfileAndRefreshesOnPull() throws Exception
    {
        loggedInStudent();
        Activity main = openUserCentre();
        // The name appearing shows that the user-centre answer has arrived and been applied.
        waitFor(() -> "李明".equals(text(main, R.id.tv_name_usercenter_fragment)));
        // 13800000001 is shown as its first three and last four digits with four stars between
        // them.
        assertEquals("账号：138****0001", text(main, R.id.tv_phonenumber_usercenter_fragment));
        UserInfo user = new Select().from(UserInfo.class).querySingle();
        assertEquals("李明", user.userName);
        assertEquals("初二", user.userClass);
        assertEquals("13800000001", user.userConnectPhone);
        assertEquals(10001, user.userId);
        // The grade is also kept as the number 8 in SPUtils, alongside 初二 in the stored row.
        assertEquals(8, SPUtils.getInt("USER_GRADE", 0));

        // Changed elsewhere (another device): a pull shows it.
        assertEquals(1, MyRequest.getServerApi().changePhone("13900000009").toBlocking().first().getRetcode());
        // The phone was changed through the API directly, so only the reload the pull starts can
        // bring it into the stored row.
        pull(main.findViewById(R.id.srl_usercenter_fragment));
        waitFor(() -> "13900000009".equals(new Select().from(UserInfo.class).querySingle().userConnectPhone));
    }

    @Test
    public void testEachRowOpensItsScreen()
    {
        loggedInStudent();
        Activity main = openUserCentre();
        // 余额充值 passes the balance that comes with the name.
        waitFor(() -> "李明".equals(text(main, R.id.tv_name_usercenter_fragment)));
        // Each pair is a tappable view id and the activity class its tap must start. The last two
        // rows both open NewWebviewActivity.
        Object[][] rows = {
                {R.id.rl_user_modify, UserInfoActivity.class}, {R.id.sdv_head_img_usercenter_fragment, TranslucentActivity.class},
                {R.id.rl_ticket_userinfo_activity, AllCoursesActivity.class}, {R.id.rl_review_userinfo_activity, CourseCachesActivity.class},
                {R.id.rl_myteacher_userinfo_activity, MyTeacherActivity.class}, {R.id.rl_msgcenter_userinfo_activity, MsgCenterActivity.class},
                {R.id.rl_freetime_userinfo_activity, FreeTimeManageActivity.class}, {R.id.rl_feedback_userinfo_activity, FeedbackActivity.class},
                {R.id.rl_orders_userinfo_activity, MyOrdersActivity.class}, {R.id.rl_charge_userinfo_activity, ChargeActivity.class},
                {R.id.rl_set_userinfo_activity, SetActivity.class},
                {R.id.rl_set_server_protocol_activity, NewWebviewActivity.class}, {R.id.rl_set_secret_protocol_activity, NewWebviewActivity.class}};
        for (Object[] row : rows)
        {
            main.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity takes the next started intent off the queue, so each row
            // checks the intent its own tap started.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
            // Only the charge row has an extra to check: the balance under COSUME_DAY_POINT in the
            // BUNDLE bundle, 120 for this student.
            if (row[1] == ChargeActivity.class)
                assertEquals("120", opened.getBundleExtra("BUNDLE").getString("COSUME_DAY_POINT"));
            // The app runs 400 ms after each tap before the next row is tapped.
            app.advance(400);
        }
    }

    @Test
    public void testVisitorsMainScreenAsksForNoLoginOnlyData()
    {
        returningVisitor();
        // MainActivity is started directly, skipping the launcher and the splash.
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.advance(1000);
        // Asking without a login would be refused ("登录已过期") and log the visitor "out".
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
