package com.zalsator.fdb.widget.calendar.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The month calendar of the task calendar dialog: the app's month calendar with an arrow colour
 * and a month change listener. Its decorators are the month calendar's DayViewDecorators.
 */
public class MaterialCalendarView extends com.zalsator.fdb.widget.materialcalendarview.MaterialCalendarView {

    private OnMonthChangedListener mOnMonthChangedListener;

    public MaterialCalendarView(Context context) {
        super(context);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colours both arrows. */
    public void setArrowColor(int color) {
        mLeftArrow.setColorFilter(color);
        mRightArrow.setColorFilter(color);
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        mOnMonthChangedListener = listener;
    }

    @Override
    protected void onMonthChanged(com.zalsator.fdb.widget.materialcalendarview.CalendarDay month) {
        if (mOnMonthChangedListener != null) {
            mOnMonthChangedListener.onMonthChanged(this, CalendarDay.from(month.getCalendar()));
        }
    }
}
