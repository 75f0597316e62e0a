package com.zalsator.fdb.widget.calendar.materialcalendarview;

import java.util.Calendar;

/**
 * A calendar date for the task calendar. It is the month calendar's CalendarDay (equal to any
 * CalendarDay of the same date), made from a Calendar.
 */
public class CalendarDay extends com.zalsator.fdb.widget.materialcalendarview.CalendarDay {

    CalendarDay(int year, int month, int day) {
        super(year, month, day);
    }

    /** The date of the calendar (null for null). */
    public static CalendarDay from(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }
}
