package com.zalsator.fdb.widget.materialcalendarview.decorators;

import android.content.Context;

import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.materialcalendarview.CalendarDay;
import com.zalsator.fdb.widget.materialcalendarview.DayViewDecorator;
import com.zalsator.fdb.widget.materialcalendarview.DayViewFacade;
import com.zalsator.fdb.widget.materialcalendarview.DotSpan;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Marks the given days (e.g. the days that have a course) with a dot of the colour under the
 * number. The days are copied when the decorator is made.
 */
public class EventDecorator implements DayViewDecorator {

    private final Set<CalendarDay> mDates;
    private final DotSpan mDot;

    public EventDecorator(Context context, int color, Collection<CalendarDay> dates) {
        mDates = new HashSet<>(dates);
        mDot = new DotSpan(context.getResources().getDimension(R.dimen.calendar_dot_radius), color);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return mDates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(mDot);
    }
}
