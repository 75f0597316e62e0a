/*
 * Supplies the calendar's selection look: one red oval drawable is built in the constructor, and
 * since shouldDecorate accepts every day, decorate hands that same drawable to each day's facade.
 */
package com.zalsator.fdb.widget.materialcalendarview.decorators;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;

import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.materialcalendarview.CalendarDay;
import com.zalsator.fdb.widget.materialcalendarview.DayViewDecorator;
import com.zalsator.fdb.widget.materialcalendarview.DayViewFacade;

/**
 * Shows the selected day as a filled circle in the app's main red, on every day.
 */
public class MySelectorDecorator2 implements DayViewDecorator {

    private final GradientDrawable mSelection = new GradientDrawable();

    public MySelectorDecorator2(Context context) {
        // OVAL with only a fill colour and no stroke gives a solid disc.
        mSelection.setShape(GradientDrawable.OVAL);
        mSelection.setColor(ContextCompat.getColor(context, R.color.mainRed));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The same drawable instance goes to every day; nothing here makes a copy.
        view.setSelectionDrawable(mSelection);
    }
}
