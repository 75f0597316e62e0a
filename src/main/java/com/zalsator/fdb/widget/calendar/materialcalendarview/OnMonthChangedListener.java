package com.zalsator.fdb.widget.calendar.materialcalendarview;

/**
 * Told when a MaterialCalendarView shows another month.
 */
public interface OnMonthChangedListener {

    /** @param date the first day of the month now shown */
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
