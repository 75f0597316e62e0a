/*
 * Marks a single day. shouldDecorate compares each shown day with the day given to the constructor
 * by year, month and day, and decorate sets the icon as the background and adds a white colour
 * span to the number.
 */
package com.zalsator.fdb.widget.calendar.decorators;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;

import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.materialcalendarview.CalendarDay;
import com.zalsator.fdb.widget.materialcalendarview.DayViewDecorator;
import com.zalsator.fdb.widget.materialcalendarview.DayViewFacade;

/**
 * Puts an icon (a drawable resource) behind the given day, meant for today, with its number in
 * white.
 */
public class TodayDecorator implements DayViewDecorator {

    private final CalendarDay mToday;
    private final Drawable mIcon;
    private final ForegroundColorSpan mWhite;

    public TodayDecorator(Context context, int drawableRes, com.zalsator.fdb.widget.calendar.materialcalendarview.CalendarDay today) {
        mToday = today;
        mIcon = ContextCompat.getDrawable(context, drawableRes);
        mWhite = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // equals is called on the shown day, not on mToday, so a null mToday simply fails the
        // instanceof check and no cell is decorated.
        return day.equals(mToday);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(mIcon);
        view.addSpan(mWhite);
    }
}
