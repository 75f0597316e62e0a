/*
 * Shows a month calendar above a paged list of the lessons on the selected day. initData loads the
 * days of the month that have lessons into mCalendarDays, which both that first load and the date
 * listener use to mark days, and starts the first list load for today through refresh. Picking a
 * day in the current month rebuilds the calendar's decorators, sets mStartTime and mEndTime to
 * that day's bounds and reloads from page 1. Pull-to-refresh and scrolling to the list's end go
 * through refreshDate to requestCourseList, which pages by mPage and tells the adapter whether
 * more pages may exist.
 */
package com.zalsator.fdb.activity.course;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fudaojun.fudaojunlib.adapter.BaseViewHolder;
import com.fudaojun.fudaojunlib.adapter.RecyclerScrollListner;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundLoadingView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.course.info.CourseInfoActivity;
import com.zalsator.fdb.adapter.course.CourseSingleAdapter;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.base.view.DefaultLoadmoreView;
import com.zalsator.fdb.model.bean.course.ClassScheduleBean;
import com.zalsator.fdb.model.bean.course.ScheduleLessonsBean;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.MySwipeRefreshLayout;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 课程表
 */
public class ScheduleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.srl_course_list)
    MySwipeRefreshLayout mSrlCourseList;
    @BindView(R.id.mcv)
    MaterialCalendarView mMcv;
    @BindView(R.id.rl_no_wait_course)
    RelativeLayout mRlNoWaitCourse;
    @BindView(R.id.tv_goto_mentor)
    RoundLoadingView mGotoMentor;
    @BindView(R.id.rv_course_list)
    RecyclerView mRvCourseList;
    @BindView(R.id.rl_course_list)
    RelativeLayout mRlCourseList;
    private CourseSingleAdapter mCourseAdapter;
    private CalendarDay mCurrentSelectDay;
    /**
     * Bounds of the day whose lessons are listed, each a date string plus a time of day; set for
     * today in initData and for the chosen day in the date listener.
     */
    private String mStartTime, mEndTime;

    /**
     * Page number sent with the next list request; reset to 1 for a pull-down or a newly chosen
     * day, and raised by one only after a full page comes back.
     */
    private int mPage = 1;
    private DefaultLoadmoreView mDefaultLoadmoreView;
    private static final TitleFormatter DEFAULT_TITLE_FROMAT = new DateFormatTitleFormatter();
    private View mHeadView;
    /**
     * Days that have lessons, filled from the month request; the event markers and the
     * selected-day marker are both built from this list.
     */
    List<CalendarDay> mCalendarDays = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRequest();
        setContentView(R.layout.activity_schedule);
    }

    @Override
    public void initView() {
        initTopbarWithBackBtn("课程表");
        mSrlCourseList.setColorSchemeResources(R.color.mainRed);
        mMcv.setLeftArrowMask(null);
        mMcv.setRightArrowMask(null);
        mMcv.setTitleFormatter(DEFAULT_TITLE_FROMAT);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvCourseList.setLayoutManager(layoutManager);
        mDefaultLoadmoreView = new DefaultLoadmoreView(this);
        mCourseAdapter = new CourseSingleAdapter(R.layout.adatper_course_list);
        mCourseAdapter.setFootView(mDefaultLoadmoreView.getView());
        // Inflated with the list as parent but not attached, and handed to the adapter as its head
        // view; its total-count text is rewritten on each list response.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.head_schedule_title, mRvCourseList, false);
        mCourseAdapter.setHeadView(mHeadView);

        mRvCourseList.setAdapter(mCourseAdapter);
        mRvCourseList.addOnScrollListener(scrollListener);



        initData();
    }

    /**
     * No view id has a case, so every click falls to the default branch and nothing happens.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }


    private void initData() {
        // The date part comes from Utils.getDateString for the current date, so the first list
        // load covers all of today up to 23:59.
        mStartTime = Utils.getDateString(new Date()) + " 00:00:00";
        mEndTime = Utils.getDateString(new Date()) + " 23:59:00";

        //查询当月有课的日期
        commonRequest(mServerApi.getCourseMonthDatas(), new SimpleCallBack<List<String>>() {
            @Override
            public void onNext(List<String> dates) {
                if (dates != null && dates.size() > 0) {
                    for(String str : dates){
                        CalendarDay calendarDay = CalendarDay.from(Utils.getStrToDate(str));
                        mCalendarDays.add(calendarDay);
                    }
                    // The event marker covers every listed day; today also gets the selected-day
                    // marker, but only when it has lessons, as the date listener does for a chosen
                    // day.
                    mMcv.addDecorator(new EventDecorator(ScheduleActivity.this, getResources().getColor(R.color.mainRed), mCalendarDays));

                    if(mCalendarDays.contains(CalendarDay.today())){
                        mMcv.addDecorator(new SelectDayDecorator(ScheduleActivity.this, CalendarDay.today()));
                    }
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });


        // Set before refresh so that an empty first page compares today with itself, is not before
        // it, and keeps the mentor button shown.
        mCurrentSelectDay = CalendarDay.today();
        refresh();
    }

    private void refresh() {
        // Without the bound swipe layout there is nothing to show the spinner on, so no load
        // starts.
        if (mSrlCourseList == null)
            return;
        // Posted to the layout's message queue, so the spinner is switched on and the load started
        // after the current work on the UI thread rather than inside initView.
        mSrlCourseList.post(new Runnable() {
            @Override
            public void run() {
                mSrlCourseList.setRefreshing(true);
                onRefresh();
            }
        });
    }


    @Override
    public void bindEvent() {
        mCourseAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The head view set in initView takes the first row, so the data index is one less
                // than the row position.
                ScheduleLessonsBean courseBean = mCourseAdapter.getData(position -1);
                if(courseBean != null){
                    Bundle extras = new Bundle();
                    extras.putInt("LESSON_CATEGORY", courseBean.getLesson_category());
                    extras.putString("LESSON_TOKEN", courseBean.getLesson_token());
                    goToActivity(CourseInfoActivity.class, extras);

                }
            }
        });


        mSrlCourseList.setOnRefreshListener(this);
        initMateriaCalendar();
    }

    /** The calendar's own looks: the selected day, today and the other months' days. */
    private void addCalendarLooks() {
        mMcv.addDecorators(
                new MySelectorDecorator2(this),
                new ToDayDecorator(this)
                ,new OtherMonthSelectorDecorator(this)
        );
    }

    private void initMateriaCalendar() {
        addCalendarLooks();
        mMcv.setSelectedDate(CalendarDay.today());
        mMcv.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay mondayDate, boolean selected) {

                // Only days in the month and year of the device's current date are handled; a day
                // picked from another month returns before any decorator, time bound or list
                // changes.
                if(Calendar.getInstance().get(Calendar.MONTH) != mondayDate.getMonth()
                        || Calendar.getInstance().get(Calendar.YEAR) != mondayDate.getYear()){
                    return;
                }

                // The event markers are added again with the same day list on every selection, over
                // the calendar's own looks alone: the mark of the day selected before goes.
                mMcv.removeDecorators();
                addCalendarLooks();
                mMcv.addDecorator(new EventDecorator(ScheduleActivity.this, getResources().getColor(R.color.mainRed), mCalendarDays));

                if(mCalendarDays.contains(mondayDate)){
                    mMcv.addDecorator(new SelectDayDecorator(ScheduleActivity.this, mondayDate));
                }
                // Today's text style depends on whether today is the chosen day, so today reads
                // differently once another day is picked.
                if(mondayDate.equals(CalendarDay.today())){
                    mMcv.setTodayDateTextAppearance(R.style.TodaySelectTextAppearance);
                }else{
                    mMcv.setTodayDateTextAppearance(R.style.TodayNotSelectTextAppearance);
                }

                Date calendarDay = mondayDate.getCalendar().getTime();
                mCurrentSelectDay = mondayDate;
                mStartTime = Utils.getDateString(calendarDay) + " 00:00:00";
                mEndTime = Utils.getDateString(calendarDay) + " 23:59:00";

                // A new day starts at the first page and replaces the list as a pull-down does,
                // though the swipe spinner is not switched on here.
                mPage = 1;
                requestCourseList(true);
            }
        });
    }

    //获取选中日期课程列表
    public void requestCourseList(final boolean isPullDown) {
        // Asks for page mPage with a page size of 10 between mStartTime and mEndTime; isPullDown
        // decides whether the results replace or extend the list and which indicator is stopped.
        commonRequest(mServerApi.getDateCourseList(String.valueOf(mPage), String.valueOf(10)
                , mStartTime , mEndTime), new SimpleCallBack<ClassScheduleBean>() {
            @Override
            public void onNext(ClassScheduleBean courselistData) {
                if(courselistData == null){
                    return;
                }
                //课程总数
                ((TextView)mHeadView.findViewById(R.id.tv_course_list_total_num)).setText("课程列表 (" + courselistData.getTotal() + ")");

                //课程列表
                List<ScheduleLessonsBean> courseBeansTemp = courselistData.getLessons();
                if(courseBeansTemp.size() == 0){
                    // An empty page after the first means the previous page was the last, so the
                    // list stays and load-more is turned off. An empty first page shows the
                    // no-lesson view instead, with the mentor button only for today or a later
                    // day.
                    if(mPage != 1){
                        mCourseAdapter.setEnableLoadMore(false);
                        mRlCourseList.setVisibility(View.VISIBLE);
                        mRlNoWaitCourse.setVisibility(View.GONE);
                    }else{
                        mRlCourseList.setVisibility(View.GONE);
                        mRlNoWaitCourse.setVisibility(View.VISIBLE);
                        if(mCurrentSelectDay.isBefore(CalendarDay.today())){
                            mGotoMentor.setVisibility(View.GONE);
                        }else{
                            mGotoMentor.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    mRlCourseList.setVisibility(View.VISIBLE);
                    mRlNoWaitCourse.setVisibility(View.GONE);

                    // A full page means more may follow, so mPage moves on: with page_size 10, ten
                    // lessons on page 1 set mPage to 2 and enable load-more, while four lessons
                    // turn load-more off and leave mPage as it is.
                    if(courselistData.getPage_size() == courseBeansTemp.size()){
                        mPage++;
                        mCourseAdapter.setEnableLoadMore(true);
                    }else{
                        mCourseAdapter.setEnableLoadMore(false);
                    }

                    if(isPullDown){
                        mCourseAdapter.refreshDatas(courseBeansTemp);
                    }else{
                        mCourseAdapter.appendDatas(courseBeansTemp);
                    }
                }

                // Stops the spinner when this was a pull-down, or ends the scroll listener's
                // load-more when it was not.
                if (isPullDown) {
                    mSrlCourseList.setRefreshing(false);
                } else {
                    scrollListener.finished();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {
                // The list shown stays; the indicator that started the request stops, and a failed
                // load-more marks the footer (scrolling to the end again retries).
                if (isPullDown) {
                    mSrlCourseList.setRefreshing(false);
                } else {
                    mDefaultLoadmoreView.setError();
                    scrollListener.finished();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reached both from the swipe gesture and from refresh(); it always reloads from page 1.
        refreshDate(true);
    }

    private void refreshDate(boolean isPullDown) {
        if (isPullDown) {
            mPage = 1;
        }
        requestCourseList(isPullDown);
    }


    /**
     * Asked for more rows when the list is scrolled; it requests the next page only while the
     * adapter allows load-more, otherwise it may show the no-more footer and ends the load at
     * once.
     */
    public RecyclerScrollListner scrollListener = new RecyclerScrollListner() {
        @Override
        public void loadMore() {
            if (mCourseAdapter.getEnableLoadMore()) {
                mDefaultLoadmoreView.setNormal();
                refreshDate(false);
            } else {
                if (mCourseAdapter.isShowNoMore()) {
                    mDefaultLoadmoreView.setNoMore(true);
                }
                scrollListener.finished();
            }
        }

        // Left empty; reloading goes through the swipe layout's onRefresh instead.
        @Override
        public void refresh() {
        }
    };


}
