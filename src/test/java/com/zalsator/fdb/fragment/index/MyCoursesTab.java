package com.zalsator.fdb.fragment.index;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.course.info.CourseInfoActivity;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.adapter.course.CourseAdapter;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalsator.fdb.model.bean.login.GetSmsCodeRequest;
import com.zalsator.fdb.model.bean.login.Login;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.sql.TestResult;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.widget.materialcalendarview.DotSpan;
import com.zalsator.fdb.widget.materialcalendarview.MaterialCalendarView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BackendServer;

import static org.junit.Assert.assertTrue;

/**
 * The course tests' way to the main screen's 我的课程 tab (as a user gets there) and to what its
 * calendar and lists show. The stand-in's lessons (courses.json) lie on these days from today.
 */
public final class MyCoursesTab
{
    public static final Map<Integer, String> TITLE_BY_DAY = new HashMap<>();

    static
    {
        String[] titles = {"一元二次方程", "浮力", "现在完成时", "相似三角形", "被动语态", "圆的性质", "功和功率", "概率初步"};
        int[] days = {-14, -7, -2, -1, 1, 2, 7, 14};
        for (int i = 0; i < days.length; i++)
            TITLE_BY_DAY.put(days[i], titles[i]);
    }

    private MyCoursesTab()
    {
    }

    /** The device test done, as AudioTestActivity stores it (else the lessons to come force it). */
    public static void deviceTested()
    {
        TestResult result = new TestResult();
        result.audioResult = "正常";
        result.save();
        SPUtils.putBoolean("ALREADY_TEST_AUDIO", true);
    }

    /**
     * Registers a new student (who has no lessons nor plans) with the stand-in and stores the
     * login as the register form does; the caller has made the visitor's row.
     */
    public static void register(BackendServer backend)
    {
        String phone = "13900000009";
        GetSmsCodeRequest request = new GetSmsCodeRequest();
        long time = System.currentTimeMillis() / 1000;
        request.setSign(Utils.generationSign(phone, time));
        request.setTimestamp(time);
        request.setUserName(phone);
        MyRequest.getServerApi().getCode(Utils.getRequestBogy(request)).toBlocking().first();
        Login login = MyRequest.getServerApi().register("王小明", phone, "123456", backend.lastSmsCode(phone), 7, "数学", "app")
                .toBlocking().first().getData();
        UserInfo user = new Select().from(UserInfo.class).querySingle();
        user.saveInfo(login.getUser_token(), login.getUser_info().getUid(), login.getUser_info().getId(), phone,
                login.getUser_info().isCan_audition(), login.getUser_info().getHeadimg(), login.getUser_info().getGrade_str());
        MyRequest.setToken(user.token);
    }

    /** From the launcher, past the splash ad, to the main screen; then a tap on 我的课程. */
    public static CurriculumFragment open(AppDriver app)
    {
        app.launch();
        Activity screen = app.current();
        for (int i = 0; i < 50 && !(screen instanceof MainActivity); i++)
            screen = app.advance(100);
        ((ViewGroup) screen.findViewById(R.id.ctl_tab)).getChildAt(1).performClick();
        app.advance(100);
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments())
            if (f instanceof CurriculumFragment && !f.isHidden())
                return (CurriculumFragment) f;
        throw new AssertionError("我的课程 is not shown");
    }

    /**
     * From the launcher to 我的课程 → 全部课程 → 完成课程, a tap on the row of the finished lesson: the
     * lesson detail, once it shows the lesson.
     */
    public static Activity openFinishedLesson(AppDriver app, String token)
    {
        deviceTested();
        CurriculumFragment tab = open(app);
        tab.getView().findViewById(R.id.tv_course_list).performClick();
        app.advance(100);
        OneToOneFragment lists = (OneToOneFragment) tab.getChildFragmentManager().findFragmentById(R.id.fl_course_list);
        ArrayList<View> finishedTab = new ArrayList<>();
        lists.getSlidTab().findViewsWithText(finishedTab, "完成课程", View.FIND_VIEWS_WITH_TEXT);
        ((View) finishedTab.get(0).getParent()).performClick();
        app.advance(100);
        RecyclerView list = lists.getFragments().get(1).getView().findViewById(R.id.rv);
        CourseAdapter rows = (CourseAdapter) list.getAdapter();
        BackendTestBase.waitFor(() -> rows.getDataSize() > 0);
        // The later pages come as the list is scrolled to its end.
        for (long end = System.currentTimeMillis() + 10000; rows.getEnableLoadMore() && System.currentTimeMillis() < end; )
        {
            list.scrollBy(0, 1000);
            app.advance(50);
        }
        int row = 0;
        while (!token.equals(rows.getData(row).getLesson_token()))
            row++;
        list.scrollToPosition(row);
        app.advance(50);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Activity detail = app.advance(100);
        assertTrue(detail instanceof CourseInfoActivity);
        TextView title = detail.findViewById(R.id.tv_title_course_info);
        BackendTestBase.waitFor(() -> title.length() > 0);
        return detail;
    }

    /** The cell of a day of the month shown (the month of today). */
    public static TextView cell(MaterialCalendarView calendar, LocalDate day)
    {
        List<TextView> cells = new ArrayList<>();
        for (int row = 2; row < calendar.getChildCount(); row++)
        {
            ViewGroup week = (ViewGroup) calendar.getChildAt(row);
            for (int i = 0; i < week.getChildCount(); i++)
                cells.add((TextView) week.getChildAt(i));
        }
        int first = 0;
        while (!cells.get(first).getText().toString().equals("1"))
            first++;
        return cells.get(first + day.getDayOfMonth() - 1);
    }

    /** Whether the day carries a dot (the mark of a day with lessons). */
    public static boolean marked(TextView cell)
    {
        return dots(cell) > 0;
    }

    /** The dots laid on a day cell of the calendar. */
    public static int dots(TextView cell)
    {
        CharSequence text = cell.getText();
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), DotSpan.class).length : 0;
    }

    /** The visible texts of each row of the list, scrolled through from the top. */
    public static List<List<String>> rows(AppDriver app, RecyclerView list)
    {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
        {
            list.scrollToPosition(i);
            app.advance(50);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            rows.add(row == null ? new ArrayList<String>() : AppDriver.visibleTexts(row.itemView));
        }
        list.scrollToPosition(0);
        app.advance(50);
        return rows;
    }

    /** The lesson titles the list shows, in order. */
    public static List<String> titles(AppDriver app, RecyclerView list)
    {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
        {
            list.scrollToPosition(i);
            app.advance(50);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            View title = row == null ? null : row.itemView.findViewById(R.id.tv_title_info_layout);
            if (title != null && title.isShown())
                titles.add(((TextView) title).getText().toString());
        }
        return titles;
    }
}
