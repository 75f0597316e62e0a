package com.zalsator.fdb.widget.materialcalendarview.decorators;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.materialcalendarview.CalendarDay;
import com.zalsator.fdb.widget.materialcalendarview.DayViewDecorator;
import com.zalsator.fdb.widget.materialcalendarview.DayViewFacade;
import com.zalsator.fdb.widget.materialcalendarview.DotSpan;

/**
 * Marks one selected day that has an event with a white dot, so the mark stays visible on the
 * selection circle. Added after an EventDecorator, its dot is drawn over the event dot.
 */
public class SelectDayDecorator implements DayViewDecorator {

    private final CalendarDay mDay;
    private final DotSpan mDot;

    public SelectDayDecorator(Context context, CalendarDay day) {
        mDay = day;
        mDot = new DotSpan(context.getResources().getDimension(R.dimen.calendar_dot_radius),
                ContextCompat.getColor(context, R.color.white));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return day.equals(mDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(mDot);
    }
}
