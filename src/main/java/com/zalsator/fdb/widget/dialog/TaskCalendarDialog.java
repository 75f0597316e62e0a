/*
 * Centered dialog around a MaterialCalendarView that marks weekends, today and a set of
 * punch-record days. The layout is inflated in the constructor, but the calendar and close views
 * are looked up and wired only in setBeforeShow, so setDate, which adds decorators to
 * mMaterialCalendarView, needs setBeforeShow to have run first. Month changes on the calendar are
 * forwarded to the MonthChangedListener given through setMonthChangedListener.
 */
package com.zalsator.fdb.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fudaojun.fudaojunlib.widget.Dialog.BaseCenterDialog;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.widget.calendar.decorators.HighlightWeekendsDecorator;
import com.zalsator.fdb.widget.calendar.decorators.PunchRecordDecorator;
import com.zalsator.fdb.widget.calendar.decorators.TodayDecorator;
import com.zalsator.fdb.widget.calendar.materialcalendarview.CalendarDay;
import com.zalsator.fdb.widget.calendar.materialcalendarview.MaterialCalendarView;
import com.zalsator.fdb.widget.calendar.materialcalendarview.OnMonthChangedListener;

import java.util.Calendar;
import java.util.List;

public class TaskCalendarDialog extends BaseCenterDialog<TaskCalendarDialog> {

    private Context mContext;
    /**
     * Called with no null check whenever the calendar month changes, so it has to be set before
     * the user can page months.
     */
    private MonthChangedListener mMonthChangedListener;

    private View mLayout;
    private RelativeLayout mRlClose;
    /**
     * Both fields keep the last setDate input and are read only inside setDate.
     */
    private List<CalendarDay> mCalendarDays;
    private boolean mIsTodayPunch;

    private MaterialCalendarView mMaterialCalendarView;

    public interface MonthChangedListener {
        void OnMonthChangedListener(CalendarDay date);
    }

    public TaskCalendarDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayout = inflater.inflate(R.layout.dialog_task_calendar, null);
    }

    @Override
    public View onCreateView() {
        return mLayout;
    }

    @Override
    public void setBeforeShow() {
        mMaterialCalendarView = mLayout.findViewById(R.id.mcv_calendar_view);
        mRlClose = mLayout.findViewById(R.id.rl_iv_close);

        showView();
        bindEvent();

    }

    private void bindEvent() {
        mRlClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The cast requires the dialog's context to be a BaseActivity; while that activity
                // is finishing, the close tap does nothing.
                if (!((BaseActivity) mContext).isFinishing()) {
                    dismiss();
                }
            }
        });

        //设置监听
        mMaterialCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                mMonthChangedListener.OnMonthChangedListener(date);
            }
        });
    }

    private void showView() {
        mMaterialCalendarView.setArrowColor(mContext.getResources().getColor(R.color.white));
        mMaterialCalendarView.addDecorators(new HighlightWeekendsDecorator(getContext()));
    }

    /**
     * Picks the today marker from todayPunch: true uses task_pop_today_com, false uses
     * task_pop_today, with today taken from Calendar.getInstance at call time. Each call adds new
     * decorators, and nothing in this class removes the ones added by earlier calls.
     */
    public void setDate(List<CalendarDay> dates, boolean todayPunch) {
        this.mCalendarDays = dates;
        this.mIsTodayPunch = todayPunch;

        if (mIsTodayPunch) {
            mMaterialCalendarView.addDecorator(new TodayDecorator(getContext(), R.mipmap.task_pop_today_com, CalendarDay.from(Calendar.getInstance())));
        } else {
            mMaterialCalendarView.addDecorator(new TodayDecorator(getContext(), R.mipmap.task_pop_today, CalendarDay.from(Calendar.getInstance())));
        }

        // Marks every day in dates with the task_pop_com image.
        mMaterialCalendarView.addDecorator(new PunchRecordDecorator(getContext(), R.mipmap.task_pop_com, mCalendarDays));
    }

    public void setMonthChangedListener(MonthChangedListener monthChangedListener) {
        mMonthChangedListener = monthChangedListener;
    }

}
