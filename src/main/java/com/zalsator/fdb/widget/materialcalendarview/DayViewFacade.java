package com.zalsator.fdb.widget.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * What decorators may change on a day cell: a background drawn behind the number, the drawable
 * drawn behind it while the day is selected, and spans laid over the day's number.
 */
public class DayViewFacade {

    Drawable mBackground;
    Drawable mSelection;
    final List<Object> mSpans = new ArrayList<>();

    DayViewFacade() {
    }

    /** Drawn behind the day number, fitted to a centred square of the cell. */
    public void setBackgroundDrawable(Drawable drawable) {
        mBackground = drawable;
    }

    /** Drawn over the background while the day is selected. */
    public void setSelectionDrawable(Drawable drawable) {
        mSelection = drawable;
    }

    /** A character style or line background span set on the day number. */
    public void addSpan(Object span) {
        mSpans.add(span);
    }
}
