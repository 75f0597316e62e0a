/*
 * Builds a start-time picker entirely in code: the constructor first fills four parallel string
 * lists, then lays out a button bar above three side-by-side wheels fed from those lists. Nothing
 * is read back until "确定" is tapped. Then each wheel's selected index is looked up in its list,
 * and the pieces are joined into the two strings passed to the listener. The day wheel shows
 * labels, but the listener also gets the value at the same index, so both day lists must match in
 * length and order. "取消" only forwards to the listener.
 */
package com.zalsator.fdb.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fudaojun.fudaojunlib.widget.LoopView;
import com.zalsator.fdb.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picker for a lesson start time: a bar with "取消", a title and "确定" over three wheels, the day
 * (today and the following {@value #DAYS} - 1 days), the hour (00-23) and the minute (in steps of
 * {@value #MINUTE_STEP}). "确定" reports the chosen moment twice: as "yyyy-MM-dd HH:mm:00" for the
 * server and as a label such as "12月05日 周三 14:30".
 */
public class MyTimePicker extends LinearLayout {

    /**
     * Length of the day wheel; counting starts at today, so the last entry is today plus 29 days.
     */
    private static final int DAYS = 30;
    /**
     * With 10 the minute wheel holds six entries, 00 to 50, the largest multiple of the step below
     * 60.
     */
    private static final int MINUTE_STEP = 10;

    /** "yyyy-MM-dd" of each day on the day wheel. */
    private final List<String> mDayValues = new ArrayList<>();
    /** "MM月dd日 周X" of each day on the day wheel. */
    private final List<String> mDayLabels = new ArrayList<>();
    private final List<String> mHours = new ArrayList<>();
    private final List<String> mMinutes = new ArrayList<>();

    private final LoopView mDayView;
    private final LoopView mHourView;
    private final LoopView mMinuteView;
    /**
     * Set only in the constructor; both click handlers check it for null, so a null listener makes
     * both buttons do nothing.
     */
    private OnTimePickerClickListener mListener;

    public MyTimePicker(Context context, OnTimePickerClickListener listener) {
        super(context);
        mListener = listener;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Runs before any wheel is created, so each list is complete when wheel() hands it over.
        fillValues();

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barButton(context, "取消", getResources().getColor(R.color.default_color_9));
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.passive();
                }
            }
        });
        TextView title = new TextView(context);
        title.setText("开始时间");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(getResources().getColor(R.color.base_text_dark));
        TextView sure = barButton(context, "确定", getResources().getColor(R.color.mainRed));
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // One index serves both day lists because fillValues adds to them in the same
                    // loop pass.
                    int day = mDayView.getSelectedItem();
                    String hour = mHours.get(mHourView.getSelectedItem());
                    String minute = mMinutes.get(mMinuteView.getSelectedItem());
                    // E.g. hour index 14 and minute index 3 give "14" and "30", so the server
                    // string ends in " 14:30:00".
                    mListener.positive(mDayValues.get(day) + " " + hour + ":" + minute + ":00",
                            mDayLabels.get(day) + " " + hour + ":" + minute);
                }
            }
        });
        bar.addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        // Width 0 with weight 1 lets the title take all the space the two buttons leave.
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(HORIZONTAL);
        mDayView = wheel(context, mDayLabels);
        mHourView = wheel(context, mHours);
        mMinuteView = wheel(context, mMinutes);
        // Weights 2:1:1 give the day wheel half the row for its longer labels.
        wheels.addView(mDayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        wheels.addView(mHourView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mMinuteView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(wheels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void fillValues() {
        SimpleDateFormat value = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat label = new SimpleDateFormat("MM月dd日 EEE", Locale.CHINA);
        // Starts at the current moment; only the date part is formatted, and adding a day rolls
        // over month and year ends.
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            mDayValues.add(value.format(day.getTime()));
            mDayLabels.add(label.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        for (int h = 0; h < 24; h++) {
            // The US locale keeps the zero-padded digits ASCII whatever the device locale is.
            mHours.add(String.format(Locale.US, "%02d", h));
        }
        for (int m = 0; m < 60; m += MINUTE_STEP) {
            mMinutes.add(String.format(Locale.US, "%02d", m));
        }
    }

    private LoopView wheel(Context context, List<String> items) {
        LoopView view = new LoopView(context);
        view.setNotLoop();
        view.setItems(items);
        return view;
    }

    private TextView barButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(color);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    private int dp(int value) {
        // Truncates toward zero: 48 dp at density 2.75 is 132 px, and 16 dp at 1.5 is 24 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public interface OnTimePickerClickListener {
        /**
         * "确定" was tapped. {@code data} is "yyyy-MM-dd HH:mm:00", {@code chooseTime} the same moment
         * as a label, e.g. "12月05日 周三 14:30".
         */
        void positive(String data, String chooseTime);

        /**
         * "取消" was tapped.
         */
        void passive();
    }
}
