/*
 * Turns the month's CalendarDay into title text by formatting its Date with one SimpleDateFormat
 * in the default locale, kept per formatter.
 */
package com.zalsator.fdb.widget.materialcalendarview.format;

import com.zalsator.fdb.widget.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Writes the month as year and month, e.g. "2024年5月".
 */
public class DateFormatTitleFormatter implements TitleFormatter {

    /**
     * M rather than MM: no leading zero, so month 3 gives 3月.
     */
    private final DateFormat mFormat = new SimpleDateFormat("yyyy年M月", Locale.getDefault());

    @Override
    public CharSequence format(CalendarDay day) {
        return mFormat.format(day.getDate());
    }
}
