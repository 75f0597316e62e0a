/*
 * Builds the month view in code: a title row with two arrows, a row of weekday names, and 42
 * DayView cells in six week rows. Every state change (month, selection, decorators, today's
 * appearance) ends in updateDays. updateDays works out the grid's first day from the month's first
 * weekday, runs the decorators in order on a fresh DayViewFacade per cell, and stores the result
 * in the cell. Each DayView draws its background and, when checked, its selection in a centred
 * square under the number. Month changes go through showMonth, which then calls the onMonthChanged
 * hook.
 */
package com.zalsator.fdb.widget.materialcalendarview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.materialcalendarview.format.DateFormatTitleFormatter;
import com.zalsator.fdb.widget.materialcalendarview.format.TitleFormatter;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * One month as a grid of 6 weeks by 7 days (the days of the neighbouring months fill the first and
 * last weeks), under a title row with the month and previous/next arrows and a row of weekday
 * names. Tapping a day selects it and tells the OnDateSelectedListener; decorators change the look
 * of the days they apply to.
 */
public class MaterialCalendarView extends LinearLayout {

    /**
     * Six weeks cover any month: the most leading days is 6, and 6 + 31 = 37 fits in 42 cells.
     */
    private static final int WEEKS = 6;
    private static final int DAYS_PER_WEEK = 7;

    protected final ImageView mLeftArrow;
    protected final ImageView mRightArrow;
    private final TextView mTitle;
    private final DayView[] mDayViews = new DayView[WEEKS * DAYS_PER_WEEK];
    /**
     * Taken from the default locale once, at construction. It orders both the weekday names and
     * the grid's leading days.
     */
    private final int mFirstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
    private final List<DayViewDecorator> mDecorators = new ArrayList<>();
    private final Drawable mDefaultSelection;
    private final ColorStateList mDayTextColors;
    private final int mDayTextSize;

    private TitleFormatter mTitleFormatter = new DateFormatTitleFormatter();
    private OnDateSelectedListener mOnDateSelectedListener;
    /** First day of the month shown. */
    private CalendarDay mMonth;
    private CalendarDay mSelectedDate;
    private int mTodayTextAppearance;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Resources res = getResources();
        int arrowColor = ContextCompat.getColor(context, R.color.calendar_arrow);
        int arrowPadding = res.getDimensionPixelSize(R.dimen.calendar_arrow_padding);
        int titleHeight = res.getDimensionPixelSize(R.dimen.calendar_title_height);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        mLeftArrow = new ImageView(context);
        mRightArrow = new ImageView(context);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(ContextCompat.getColor(context, R.color.calendar_title_text));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.calendar_title_text_size));
        titleRow.addView(mLeftArrow, new LayoutParams(titleHeight, titleHeight));
        titleRow.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleRow.addView(mRightArrow, new LayoutParams(titleHeight, titleHeight));
        for (ImageView arrow : new ImageView[]{mLeftArrow, mRightArrow}) {
            arrow.setPadding(arrowPadding, arrowPadding, arrowPadding, arrowPadding);
            arrow.setImageDrawable(new ArrowDrawable(arrow == mLeftArrow));
            arrow.setColorFilter(arrowColor);
        }
        mLeftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(shiftMonth(-1));
            }
        });
        mRightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(shiftMonth(1));
            }
        });
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight));

        LinearLayout weekRow = new LinearLayout(context);
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(ContextCompat.getColor(context, R.color.calendar_week_text));
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.calendar_week_text_size));
            // getShortWeekdays is indexed by the Calendar constants 1 to 7, so the sum is rotated
            // into that range. With Monday (2) first, i=0 gives 1%7+1 = 2 (Monday) and i=6 gives
            // 7%7+1 = 1 (Sunday).
            name.setText(weekdays[(mFirstDayOfWeek - 1 + i) % DAYS_PER_WEEK + 1]);
            weekRow.addView(name, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(R.dimen.calendar_week_height)));

        // The first state set that matches wins, so the checked colour comes first and the empty
        // set serves as the fallback.
        mDayTextColors = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{ContextCompat.getColor(context, R.color.calendar_day_text_checked),
                        ContextCompat.getColor(context, R.color.calendar_day_text)});
        mDayTextSize = res.getDimensionPixelSize(R.dimen.calendar_day_text_size);
        // Used for any cell whose decorators set no selection drawable.
        GradientDrawable selection = new GradientDrawable();
        selection.setShape(GradientDrawable.OVAL);
        selection.setColor(ContextCompat.getColor(context, R.color.calendar_default_selection));
        mDefaultSelection = selection;
        int dayHeight = res.getDimensionPixelSize(R.dimen.calendar_day_height);
        int inset = res.getDimensionPixelSize(R.dimen.calendar_day_inset);
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout weekLine = new LinearLayout(context);
            for (int i = 0; i < DAYS_PER_WEEK; i++) {
                final DayView dayView = new DayView(context, inset);
                dayView.setGravity(Gravity.CENTER);
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mDay is read when the click happens, so the callback reports the day
                        // from the latest updateDays, not the day the cell held when it was built.
                        onDayClicked(dayView.mDay);
                    }
                });
                mDayViews[week * DAYS_PER_WEEK + i] = dayView;
                weekLine.addView(dayView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            addView(weekLine, new LayoutParams(LayoutParams.MATCH_PARENT, dayHeight));
        }

        // Starts on the current month and fills the grid before any decorator or selection is set.
        mMonth = firstOfMonth(CalendarDay.today());
        updateDays();
    }

    /** The previous-month arrow; null hides it (and its click). */
    public void setLeftArrowMask(Drawable icon) {
        setArrow(mLeftArrow, icon);
    }

    /** The next-month arrow; null hides it (and its click). */
    public void setRightArrowMask(Drawable icon) {
        setArrow(mRightArrow, icon);
    }

    /** Formats the title row's text from the first day of the month shown. */
    public void setTitleFormatter(TitleFormatter titleFormatter) {
        // A null formatter falls back to a new default one, so updateDays can call format without
        // a null check.
        mTitleFormatter = titleFormatter == null ? new DateFormatTitleFormatter() : titleFormatter;
        mTitle.setText(mTitleFormatter.format(mMonth));
    }

    public void addDecorator(DayViewDecorator decorator) {
        // Each change refreshes the grid at once, so adding decorators one at a time repaints once
        // per call.
        mDecorators.add(decorator);
        updateDays();
    }

    public void addDecorators(DayViewDecorator... decorators) {
        mDecorators.addAll(Arrays.asList(decorators));
        updateDays();
    }

    public void removeDecorators() {
        mDecorators.clear();
        updateDays();
    }

    /** Selects the day (null clears the selection) and shows its month. The listener is not told. */
    public void setSelectedDate(CalendarDay date) {
        // showMonth returns early when the month is unchanged, so the updateDays that follows is
        // what makes the new selection visible. When the month does change, the grid is filled
        // twice and onMonthChanged runs.
        mSelectedDate = date;
        if (date != null) {
            showMonth(firstOfMonth(date));
        }
        updateDays();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        mOnDateSelectedListener = listener;
    }

    /**
     * The text appearance (a style resource) of today's number; 0 gives today the same look as the
     * other days.
     */
    public void setTodayDateTextAppearance(int styleRes) {
        mTodayTextAppearance = styleRes;
        updateDays();
    }

    /** Called after the month shown changed; the day is the first of the new month. */
    protected void onMonthChanged(CalendarDay month) {
    }

    /**
     * INVISIBLE keeps the arrow's space, so the title stays centred. An invisible view also
     * receives no clicks.
     */
    private void setArrow(ImageView arrow, Drawable icon) {
        arrow.setImageDrawable(icon);
        arrow.setVisibility(icon == null ? INVISIBLE : VISIBLE);
    }

    /**
     * A day from a neighbouring month can be tapped. It becomes selected, but the month shown
     * stays the same.
     */
    private void onDayClicked(CalendarDay day) {
        mSelectedDate = day;
        updateDays();
        if (mOnDateSelectedListener != null) {
            mOnDateSelectedListener.onDateSelected(this, day, true);
        }
    }

    /**
     * mMonth is always the first of a month, so adding months never clamps the day. For example,
     * the first of month 0 shifted by -1 gives the first of month 11 of the previous year.
     */
    private CalendarDay shiftMonth(int months) {
        Calendar calendar = mMonth.getCalendar();
        calendar.add(Calendar.MONTH, months);
        return CalendarDay.from(calendar);
    }

    private void showMonth(CalendarDay firstOfMonth) {
        // This early return skips the redraw and the onMonthChanged call when nothing changed.
        if (firstOfMonth.equals(mMonth)) {
            return;
        }
        mMonth = firstOfMonth;
        updateDays();
        onMonthChanged(mMonth);
    }

    private static CalendarDay firstOfMonth(CalendarDay day) {
        return new CalendarDay(day.getYear(), day.getMonth(), 1);
    }

    /** Fills the grid for the month shown and applies the selection and the decorators. */
    private void updateDays() {
        mTitle.setText(mTitleFormatter.format(mMonth));
        CalendarDay today = CalendarDay.today();
        Calendar calendar = mMonth.getCalendar();
        // This counts how many days of the previous month lead the grid. A month starting on a
        // Wednesday (4) with Monday (2) first gives (4-2+7)%7 = 2, and one starting on a Sunday
        // (1) gives (1-2+7)%7 = 6.
        int lead = (calendar.get(Calendar.DAY_OF_WEEK) - mFirstDayOfWeek + DAYS_PER_WEEK) % DAYS_PER_WEEK;
        calendar.add(Calendar.DAY_OF_MONTH, -lead);
        for (DayView dayView : mDayViews) {
            // The day is read before the calendar advances, so the cells run from the first grid
            // day in order.
            CalendarDay day = CalendarDay.from(calendar);
            calendar.add(Calendar.DAY_OF_MONTH, 1);

            // A fresh facade for each cell keeps backgrounds and spans from leaking between cells
            // or between updates.
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : mDecorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            SpannableString text = new SpannableString(String.valueOf(day.getDay()));
            for (Object span : facade.mSpans) {
                // Each span covers the whole number. A decorator's single span object ends up set
                // on many separate strings.
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Today's style replaces the colour and size. The else branch has to reset both,
            // because cells are reused when the month changes and a cell that showed today would
            // otherwise keep the style.
            if (mTodayTextAppearance != 0 && day.equals(today)) {
                TextViewCompat.setTextAppearance(dayView, mTodayTextAppearance);
            } else {
                dayView.setTextColor(mDayTextColors);
                dayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDayTextSize);
            }
            dayView.mDay = day;
            dayView.mBackground = facade.mBackground;
            // Falls back to the default oval when no decorator set a selection drawable.
            dayView.mSelection = facade.mSelection != null ? facade.mSelection : mDefaultSelection;
            dayView.setText(text);
            // equals is false for a null mSelectedDate, so with no selection no cell is checked.
            dayView.setChecked(day.equals(mSelectedDate));
            // mBackground and mSelection are plain fields that do not trigger a redraw themselves.
            dayView.invalidate();
        }
    }

    /** A day cell: the number over the decorator's background and, when checked, the selection. */
    private static final class DayView extends CheckedTextView {

        private final int mInset;
        CalendarDay mDay;
        Drawable mBackground;
        Drawable mSelection;

        DayView(Context context, int inset) {
            super(context);
            mInset = inset;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // This is the side of the centred square. A 48x40 cell with an inset of 4 gives a size
            // of 32, with left 8 and top 4.
            int size = Math.min(getWidth(), getHeight()) - 2 * mInset;
            if (size > 0) {
                int left = (getWidth() - size) / 2;
                int top = (getHeight() - size) / 2;
                drawFitted(canvas, mBackground, left, top, size);
                if (isChecked()) {
                    drawFitted(canvas, mSelection, left, top, size);
                }
            }
            // The super call comes last, so the number is drawn over the background and the
            // selection.
            super.onDraw(canvas);
        }

        private static void drawFitted(Canvas canvas, Drawable drawable, int left, int top, int size) {
            if (drawable != null) {
                // Bounds are set on every draw because decorators share one drawable across many
                // cells.
                drawable.setBounds(left, top, left + size, top + size);
                drawable.draw(canvas);
            }
        }
    }

    /** The default arrow: a chevron pointing left or right, drawn in the colour filter's colour. */
    private static final class ArrowDrawable extends Drawable {

        private final boolean mLeft;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        ArrowDrawable(boolean left) {
            mLeft = left;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            // For a 40x40 bounds on the left arrow, the tip is at x 10 and the tail at x 26, and
            // the path runs from y 4 to y 36.
            float tip = mLeft ? w * 0.25f : w * 0.75f;
            float tail = mLeft ? w * 0.65f : w * 0.35f;
            // The stroke width has a floor of 2 px, so small bounds still show a visible line.
            mPaint.setStrokeWidth(Math.max(2f, w / 8f));
            mPath.reset();
            mPath.moveTo(getBounds().left + tail, getBounds().top + h * 0.1f);
            mPath.lineTo(getBounds().left + tip, getBounds().top + h * 0.5f);
            mPath.lineTo(getBounds().left + tail, getBounds().top + h * 0.9f);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // ImageView.setColorFilter on the arrow reaches this method, and that filter gives the
            // stroke its colour.
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only the stroke is drawn, so the rest of the bounds stays transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
