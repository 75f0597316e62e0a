package com.zalsator.fdb.widget.materialcalendarview;

/**
 * Changes the look of the days it applies to. The calendar asks every decorator, in the order they
 * were added, for each day cell it shows; a later decorator's drawables replace an earlier one's,
 * spans add up.
 */
public interface DayViewDecorator {

    /** Whether this decorator applies to the day. */
    boolean shouldDecorate(CalendarDay day);

    /** Sets the look of a day this decorator applies to. */
    void decorate(DayViewFacade view);
}
