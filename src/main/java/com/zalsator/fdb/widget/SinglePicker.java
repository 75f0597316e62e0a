/*
 * Builds a single-choice picker in code: a button bar with an initially empty title above one
 * wheel holding the caller's strings. The wheel is only read when "确定" is tapped. The listener
 * then receives the wheel's selected index, so the caller maps it back into its own list. Both
 * buttons just forward to the listener, which also decides whether the picker goes away.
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

import java.util.List;

/**
 * Picker for one entry of a list: a bar with "取消", a title and "确定" over a wheel of the
 * entries. "确定" reports the index of the entry in the middle of the wheel, "取消" reports
 * nothing chosen.
 */
public class SinglePicker extends LinearLayout {

    private final TextView mTitle;
    private final LoopView mLoopView;
    private OnPickerClickListener mListener;

    public SinglePicker(Context context, List<String> data, OnPickerClickListener listener) {
        super(context);
        // Stored before the buttons exist; the handlers check it for null, so a null listener
        // makes both taps do nothing.
        mListener = listener;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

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
        // Left without text; setTitle fills it later.
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitle.setTextColor(getResources().getColor(R.color.base_text_dark));
        TextView sure = barButton(context, "确定", getResources().getColor(R.color.mainRed));
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // mLoopView is only assigned further down, but this handler reads it at tap
                    // time, after the constructor has finished.
                    mListener.positive(mLoopView.getSelectedItem());
                }
            }
        });
        bar.addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        bar.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mLoopView = new LoopView(context);
        mLoopView.setNotLoop();
        // The index reported on "确定" is a position in this list, e.g. 2 for the third string.
        mLoopView.setItems(data);
        addView(mLoopView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Can be called any time after construction, since mTitle is created in the constructor.
     */
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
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

    /**
     * Truncates toward zero, e.g. 48 dp at density 2.75 gives 132 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public interface OnPickerClickListener {
        /**
         * "确定" was tapped with the entry at {@code chooseDataPostion} in the middle of the wheel.
         */
        void positive(int chooseDataPostion);

        /**
         * "取消" was tapped.
         */
        void passive();
    }
}
