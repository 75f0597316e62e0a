/*
 * Finds the day equal to CalendarDay.today() and gives it a ring background plus a bold span; the
 * ring and span are made once in the constructor and reused for each match.
 */
package com.zalsator.fdb.widget.materialcalendarview.decorators;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.style.StyleSpan;

import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.materialcalendarview.CalendarDay;
import com.zalsator.fdb.widget.materialcalendarview.DayViewDecorator;
import com.zalsator.fdb.widget.materialcalendarview.DayViewFacade;

/**
 * Marks today (the date when the calendar draws) with a bold number inside a main red ring.
 */
public class ToDayDecorator implements DayViewDecorator {

    private final GradientDrawable mRing = new GradientDrawable();
    private final StyleSpan mBold = new StyleSpan(Typeface.BOLD);

    public ToDayDecorator(Context context) {
        // Only a stroke is set, with no fill colour, so the oval is an outline whose middle stays
        // see-through.
        mRing.setShape(GradientDrawable.OVAL);
        // getDimensionPixelSize rounds the dimension to whole pixels, as setStroke takes an int
        // width.
        mRing.setStroke(context.getResources().getDimensionPixelSize(R.dimen.calendar_today_ring_width),
                ContextCompat.getColor(context, R.color.mainRed));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return day.equals(CalendarDay.today());
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(mRing);
        view.addSpan(mBold);
    }
}
