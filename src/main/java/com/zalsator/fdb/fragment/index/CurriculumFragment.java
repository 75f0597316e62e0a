/*
 * Shows a course calendar with lesson days marked, and below it the paged list of lessons for the
 * tapped day of the current month. Setup runs in two steps. initView sets today's time range and
 * starts the first month request. bindEvent adds the calendar looks, selects today and installs
 * the tap listener. Each tap rebuilds the decorators from mCalendarDays and reloads the list
 * through refreshData. The month request, the tap listener and the paged lesson request share
 * mCalendarDays, mStartTime, mEndTime and mPage, and a login event received over EventBus clears
 * and refetches the marked days.
 */
package com.zalsator.fdb.fragment.index;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.course.ScheduleActivity;
import com.zalsator.fdb.adapter.course.DayCourseAdapter;
import com.zalsator.fdb.base.BaseAdapter;
import com.zalsator.fdb.base.BaseRecyclerViewFragment;
import com.zalsator.fdb.event.login.H5GotoHomePageEvent;
import com.zalsator.fdb.manager.IntentManager;
import com.zalsator.fdb.model.bean.Jsonweburl;
import com.zalsator.fdb.model.bean.course.ClassScheduleBean;
import com.zalsator.fdb.model.bean.course.ScheduleLessonsBean;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.utils.SpKeyConstant;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.materialcalendarview.CalendarDay;
import com.zalsator.fdb.widget.materialcalendarview.MaterialCalendarView;
import com.zalsator.fdb.widget.materialcalendarview.OnDateSelectedListener;
import com.zalsator.fdb.widget.materialcalendarview.decorators.EventDecorator;
import com.zalsator.fdb.widget.materialcalendarview.decorators.MySelectorDecorator2;
import com.zalsator.fdb.widget.materialcalendarview.decorators.OtherMonthSelectorDecorator;
import com.zalsator.fdb.widget.materialcalendarview.decorators.SelectDayDecorator;
import com.zalsator.fdb.widget.materialcalendarview.decorators.ToDayDecorator;
import com.zalsator.fdb.widget.materialcalendarview.format.DateFormatTitleFormatter;
import com.zalsator.fdb.widget.materialcalendarview.format.TitleFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Course calendar screen. Days that have courses are marked on the calendar, and tapping a day in
 * the current month lists that day's lessons below it, as ScheduleActivity does. "全部课程" shows
 * the course lists (OneToOneFragment) over the calendar.
 */
public class CurriculumFragment extends BaseRecyclerViewFragment {
    @BindView(R.id.mcv)
    MaterialCalendarView mMcv;
    @BindView(R.id.fl_course_list)
    View mFlCourseList;
    /**
     * Created in setAdapter; refreshData fills it and switches its load-more on or off.
     */
    private DayCourseAdapter mDayCourseAdapter;
    //目前在用的模板
    private static final TitleFormatter DEFAULT_TITLE_FROMAT = new DateFormatTitleFormatter();
    /**
     * Lesson days from the month request. The same list object is passed to every EventDecorator
     * and checked on each tap. Only handleEvent clears it, so the month request appends without
     * removing duplicates.
     */
    List<CalendarDay> mCalendarDays = new ArrayList<>();
    private CalendarDay mCurrentSelectDay;
    /**
     * Bounds of the day whose lessons refreshData requests: the date string plus 00:00:00 and
     * 23:59:00, set for today in initData and for the tapped day in the listener.
     */
    private String mStartTime;
    private String mEndTime;
    //当前页码
    private int mPage = 1;


    /**
     * Stores transmit in the arguments under the key "TRANSMIT".
     */
    public static Fragment getInstance(String transmit) {
        CurriculumFragment fragment = new CurriculumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TRANSMIT", transmit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; while registered, handleEvent is called on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_curriculum_layout;
    }

    @Override
    public void initView() {
        super.initView();
        //去除左右的箭头
        mMcv.setLeftArrowMask(null);
        mMcv.setRightArrowMask(null);
        //对头部文字区域进行格式化
        mMcv.setTitleFormatter(DEFAULT_TITLE_FROMAT);


        // Sets today's time range before any lesson request and starts the month request that
        // marks lesson days.
        initData();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Adds the base decorators, selects today and installs the tap listener that drives lesson
        // loading.
        initMateriaCalendar();
    }

    /**
     * The selected day's lessons, 10 a page; a full page means the next may follow.
     */
    @Override
    protected void refreshData(final boolean isReboundRefresh) {
        // A pull-down or a tap restarts at page 1 and later replaces the list. A load-more keeps
        // mPage, which the previous full page already advanced.
        if (isReboundRefresh) {
            mPage = 1;
        }
        commonRequest(mServerApi.getDateCourseList(String.valueOf(mPage), String.valueOf(10), mStartTime, mEndTime),
                new SimpleCallBack<ClassScheduleBean>() {
                    @Override
                    public void onNext(ClassScheduleBean courselistData) {
                        List<ScheduleLessonsBean> lessons = courselistData.getLessons();
                        if (lessons.size() == 0) {
                            // An empty reply past page 1 only ends paging and leaves the list as
                            // it is. For example, 20 lessons fill two pages, so page 3 comes back
                            // empty. An empty first page shows the empty state.
                            if (mPage != 1) {
                                mDayCourseAdapter.setEnableLoadMore(false);
                            } else {
                                mMsv.setState(MultiStateView.PageState.EMPTY);
                            }
                        } else {
                            mMsv.setState(MultiStateView.PageState.CONTENT);
                            // A page as full as the server's page size may have a successor. With
                            // page_size 10 and 10 lessons, mPage goes from 1 to 2 and load-more
                            // turns on; 7 lessons turn it off and leave mPage alone.
                            if (courselistData.getPage_size() == lessons.size()) {
                                mPage++;
                                mDayCourseAdapter.setEnableLoadMore(true);
                            } else {
                                mDayCourseAdapter.setEnableLoadMore(false);
                            }
                            // Replacing on a fresh load drops the previous day's lessons;
                            // appending extends the list for a load-more.
                            if (isReboundRefresh) {
                                mDayCourseAdapter.refreshDatas(lessons);
                            } else {
                                mDayCourseAdapter.appendDatas(lessons);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // A failure only ends the spinner or the load-more; the list and the page
                        // number stay as they were.
                        onComplete();
                    }

                    /**
                     * Also after onNext: stops the pull-down spinner or ends the load-more.
                     */
                    @Override
                    public void onComplete() {
                        if (isReboundRefresh) {
                            mSrl.setRefreshing(false);
                        } else {
                            scrollListener.finished();
                        }
                    }
                });
    }

    /**
     * Shows the course lists over the calendar, adding them the first time; "全部课程" again hides
     * them.
     */
    public OneToOneFragment showCourseList() {
        mFlCourseList.setVisibility(View.VISIBLE);
        // Looked up by its container id, so the instance added on the first call is reused rather
        // than stacked.
        OneToOneFragment lists = (OneToOneFragment) getChildFragmentManager().findFragmentById(R.id.fl_course_list);
        if (lists == null) {
            lists = OneToOneFragment.getInstance("CurriculumFragment");
            // commitNow attaches it synchronously, so the returned fragment is already added when
            // the caller gets it.
            getChildFragmentManager().beginTransaction().add(R.id.fl_course_list, lists).commitNow();
        }
        return lists;
    }

    @OnClick({R.id.practice_taskbook, R.id.practice_wrongbook, R.id.receive_btn, R.id.tv_course_list, R.id.tv_schedule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.practice_taskbook:
                IntentManager.goHomeworkActivity(getActivity());
                break;
            case R.id.practice_wrongbook:
                IntentManager.goMistakeActivity(getActivity());
                break;
            case R.id.receive_btn:
                // Reservation data is read from shared preferences with an empty default; the
                // booking web page opens only when that data parses to an object.
                Jsonweburl jsonuserweburl = Utils.parseJSON(SPUtils.getString(SpKeyConstant.getReservationData(),""), Jsonweburl.class);
                if (jsonuserweburl == null) {
                    return;
                } else {
                    goToWebViewActivity("https://m.tutor-app.example/yingxiao_mj/launchPage.html?channel=anzhuomajiabao","预约试听");

                }

                break;
            case R.id.tv_course_list:
                // Hides the overlay if it is shown; otherwise shows it and adds the course lists
                // on first use.
                if (mFlCourseList.getVisibility() == View.VISIBLE) {
                    mFlCourseList.setVisibility(View.GONE);
                } else {
                    showCourseList();
                }
                break;
            case R.id.tv_schedule:
                goToActivity(ScheduleActivity.class);
                break;

        }

    }

    /**
     * 获取有课程的日期
     */
    private void initData() {

        mStartTime = Utils.getDateString(new Date()) + " 00:00:00";
        mEndTime = Utils.getDateString(new Date()) + " 23:59:00";

        mCurrentSelectDay = CalendarDay.today();
        // Lesson days arrive asynchronously, and the calendar can be used before they do.
        getCourseMonthDatas();
    }

    /**
     * A login or registration (the tab was built for the visitor): the month's lesson days are the
     * new user's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(H5GotoHomePageEvent event) {
        // The last user's days and marks go, those that day taps laid too; the calendar's own
        // looks stay.
        mCalendarDays.clear();
        mMcv.removeDecorators();
        addCalendarLooks();
        // Appends to the list cleared above, so the new user's days are not mixed with the last
        // user's.
        getCourseMonthDatas();
    }

    private void getCourseMonthDatas() {
        //获取有课的日期并在日历上标记
        commonRequest(mServerApi.getCourseMonthDatas(), new SimpleCallBack<List<String>>() {

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onNext(List<String> logList) {
                        // A null or empty reply, like a failed request, leaves the calendar
                        // without lesson marks.
                        if (logList != null && logList.size() > 0) {
                            for (String date : logList) {
                                // Each string is parsed to a Date by Utils.getStrToDate and
                                // wrapped as a CalendarDay, so the contains checks compare
                                // calendar days.
                                mCalendarDays.add(CalendarDay.from(Utils.getStrToDate(date)));//再转换成时间
                            }
                            mMcv.addDecorator(new EventDecorator(getActivity(), getResources().getColor(R.color.mainRed), mCalendarDays));
                            // Today starts selected, so if it has lessons it gets the selected-day
                            // mark at once, as a tap on it would.
                            if (mCalendarDays.contains(CalendarDay.today())) {
                                mMcv.addDecorator(new SelectDayDecorator(getActivity(), CalendarDay.today()));
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    @Override
    protected BaseAdapter setAdapter() {
        mDayCourseAdapter = new DayCourseAdapter(R.layout.adatper_course_list);
        return mDayCourseAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void whenError() {
    }

    @Override
    public void whenNoNetwork() {
    }


    /** The calendar's own looks: the selected day, today and the other months' days. */
    private void addCalendarLooks() {
        // All three are added again after every removeDecorators, which drops them together with
        // the lesson marks.
        mMcv.addDecorators(
                new MySelectorDecorator2(getContext()),
                new ToDayDecorator(getContext()),
                new OtherMonthSelectorDecorator(getContext())
        );
    }

    private void initMateriaCalendar() {

        addCalendarLooks();
        mMcv.setSelectedDate(CalendarDay.today());
        mMcv.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

                // 只处理当前月份的日期
                if (Calendar.getInstance().get(Calendar.MONTH) != date.getMonth()
                        || Calendar.getInstance().get(Calendar.YEAR) != date.getYear()) {
                    return;
                }

                // Course days are marked again from the same list that the request fills, over the
                // calendar's own looks alone: the mark of the day selected before goes.
                mMcv.removeDecorators();
                addCalendarLooks();
                mMcv.addDecorator(new EventDecorator(getActivity(), getResources().getColor(R.color.mainRed), mCalendarDays));

                // Only a day with lessons gets the selected-day mark; any other day shows just the
                // selector look.
                if (mCalendarDays.contains(date)){
                    mMcv.addDecorator(new SelectDayDecorator(getActivity(), date));
                }

                // Today's text style follows whether today is the tapped day.
                if (date.equals(CalendarDay.today())) {
                    mMcv.setTodayDateTextAppearance(R.style.TodaySelectTextAppearance);
                }else {
                    mMcv.setTodayDateTextAppearance(R.style.TodayNotSelectTextAppearance);
                }


                Date curDate = date.getCalendar().getTime();

                mCurrentSelectDay = date;

                // The tapped day's bounds replace the previous ones before refreshData reads them.
                mStartTime = Utils.getDateString(curDate) + " 00:00:00";
                mEndTime = Utils.getDateString(curDate) + " 23:59:00";

                mPage = 1;
                // This refresh is not a pull-down, so the spinner is shown by hand; onComplete
                // turns it off.
                mSrl.setRefreshing(true);
                refreshData(true);



            }
        });

    }

}
