/*
 * Marks weekend days in the month calendar. shouldDecorate takes the weekday from a fresh default
 * Calendar built from the shown day, and decorate gives every matching cell the same oval
 * drawable, which is built once in the constructor.
 */
package com.zalsator.fdb.widget.calendar.decorators;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;

import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.materialcalendarview.CalendarDay;
import com.zalsator.fdb.widget.materialcalendarview.DayViewDecorator;
import com.zalsator.fdb.widget.materialcalendarview.DayViewFacade;

import java.util.Calendar;

/**
 * Puts a faint darker circle behind Saturdays and Sundays (it reads on light and coloured
 * backgrounds alike).
 */
public class HighlightWeekendsDecorator implements DayViewDecorator {

    /**
     * One drawable instance is shared by every weekend cell. The calendar's DayView sets its
     * bounds just before each draw, so sharing it across cells needs no copy.
     */
    private final GradientDrawable mHighlight = new GradientDrawable();

    public HighlightWeekendsDecorator(Context context) {
        mHighlight.setShape(GradientDrawable.OVAL);
        mHighlight.setColor(ContextCompat.getColor(context, R.color.calendar_weekend_highlight));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        int weekday = day.getCalendar().get(Calendar.DAY_OF_WEEK);
        return weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(mHighlight);
    }
}
