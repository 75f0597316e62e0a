package com.zalsator.fdb.widget.materialcalendarview;

import android.support.annotation.NonNull;

/**
 * Told when the user taps a day of a MaterialCalendarView.
 */
public interface OnDateSelectedListener {

    /**
     * @param widget   the calendar
     * @param date     the tapped day, now the selected day
     * @param selected always true: a tap selects the day
     */
    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
