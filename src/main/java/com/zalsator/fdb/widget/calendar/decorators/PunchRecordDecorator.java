/*
 * Marks recorded days. The constructor copies the given days into a set, shouldDecorate looks up
 * each shown day in that set, and decorate sets the shared icon as the background and adds one
 * white colour span to the number.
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Puts an icon (a drawable resource) behind each recorded (punched) day, with its number in white.
 * The days are copied when the decorator is made; null means none.
 */
public class PunchRecordDecorator implements DayViewDecorator {

    /**
     * Lookups use the base CalendarDay equals and hashCode, which the task calendar subclass does
     * not override. A subclass instance in the set therefore matches a base instance with the same
     * year, month and day: year 2000, month 1, day 3 hashes to (2000*12+1)*31+3 = 744034 for
     * either type.
     */
    private final Set<CalendarDay> mDays = new HashSet<>();
    private final Drawable mIcon;
    private final ForegroundColorSpan mWhite;

    public PunchRecordDecorator(Context context, int drawableRes,
                                List<com.zalsator.fdb.widget.calendar.materialcalendarview.CalendarDay> days) {
        // A null list leaves the set empty, so no day is decorated.
        if (days != null) {
            mDays.addAll(days);
        }
        mIcon = ContextCompat.getDrawable(context, drawableRes);
        mWhite = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return mDays.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(mIcon);
        view.addSpan(mWhite);
    }
}
