package com.zalsator.fdb.widget.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

/**
 * One calendar date (year, month, day of month) without a time. The month is 0-based, as
 * Calendar.MONTH. Two days are equal when year, month and day are equal.
 */
public class CalendarDay {

    private final int mYear;
    private final int mMonth;
    private final int mDay;

    protected CalendarDay(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    /** The current date. */
    public static CalendarDay today() {
        return from(Calendar.getInstance());
    }

    /** The date of the calendar (null for null). */
    public static CalendarDay from(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** The date of the moment in the default time zone (null for null). */
    public static CalendarDay from(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return from(calendar);
    }

    public int getYear() {
        return mYear;
    }

    /** 0-based month, as Calendar.MONTH. */
    public int getMonth() {
        return mMonth;
    }

    /** Day of the month, from 1. */
    public int getDay() {
        return mDay;
    }

    /** A new calendar set to the start (00:00) of this day. */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth, mDay);
        return calendar;
    }

    /** The start (00:00) of this day. */
    public Date getDate() {
        return getCalendar().getTime();
    }

    /** Whether this day comes before the other. */
    public boolean isBefore(CalendarDay other) {
        if (mYear != other.mYear) {
            return mYear < other.mYear;
        }
        if (mMonth != other.mMonth) {
            return mMonth < other.mMonth;
        }
        return mDay < other.mDay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return mYear == other.mYear && mMonth == other.mMonth && mDay == other.mDay;
    }

    @Override
    public int hashCode() {
        return (mYear * 12 + mMonth) * 31 + mDay;
    }

    @Override
    public String toString() {
        return mYear + "-" + (mMonth + 1) + "-" + mDay;
    }
}
