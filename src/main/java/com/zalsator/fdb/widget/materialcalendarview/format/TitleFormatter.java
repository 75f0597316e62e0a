package com.zalsator.fdb.widget.materialcalendarview.format;

import com.zalsator.fdb.widget.materialcalendarview.CalendarDay;

/**
 * Makes the text of a calendar's title row for the month shown.
 */
public interface TitleFormatter {

    /** @param day the first day of the month shown */
    CharSequence format(CalendarDay day);
}
