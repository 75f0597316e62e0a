/*
 * Picks the days whose year or month differs from today's, then gives each a grey text span and a
 * transparent selection drawable, both built once per decorator.
 */
package com.zalsator.fdb.widget.materialcalendarview.decorators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;

import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.materialcalendarview.CalendarDay;
import com.zalsator.fdb.widget.materialcalendarview.DayViewDecorator;
import com.zalsator.fdb.widget.materialcalendarview.DayViewFacade;

/**
 * Greys out the days outside the current month (the month of today) and gives them no selection
 * look, so they do not appear selectable.
 */
public class OtherMonthSelectorDecorator implements DayViewDecorator {

    private final ForegroundColorSpan mGrey;
    private final ColorDrawable mNoSelection = new ColorDrawable(Color.TRANSPARENT);

    public OtherMonthSelectorDecorator(Context context) {
        mGrey = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.calendar_other_month_text));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Today is read on every call, so the reference month is the one current when the check
        // runs, not when the decorator was made.
        CalendarDay today = CalendarDay.today();
        // Year matters too: with today 2024-05-10, a day 2023-05-03 has the same month but a
        // different year, so it is greyed.
        return day.getYear() != today.getYear() || day.getMonth() != today.getMonth();
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(mGrey);
        view.setSelectionDrawable(mNoSelection);
    }
}
