/*
 * Builds its row entirely in code, with no layout file: four child views plus a weighted spacer,
 * added left to right in a horizontal layout centred vertically. The four fields keep those
 * children so that each setter changes one of them without looking it up.
 */
package com.zalsator.fdb.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the points task list: an icon and a task name on the left, the points and an
 * expand arrow on the right. The four parts are set with the setters.
 */
public class FdjMyTaskTextView extends LinearLayout {

    /**
     * Each of these four is created once in the constructor, so the setters never see null.
     */
    private ImageView mLeftImage;
    private TextView mLeftText;
    private TextView mRightText;
    private ImageView mRightImage;

    public FdjMyTaskTextView(Context context) {
        // Delegating to the two-argument constructor builds the same children whether the row is
        // made in code or inflated from XML.
        this(context, null);
    }

    public FdjMyTaskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int iconSize = dp(24);

        mLeftImage = new ImageView(context);
        addView(mLeftImage, new LayoutParams(iconSize, iconSize));

        mLeftText = new TextView(context);
        mLeftText.setTextColor(Color.parseColor("#333333"));
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams leftTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftTextParams.leftMargin = dp(10);
        addView(mLeftText, leftTextParams);

        // This zero-width, one-pixel-high spacer has weight 1, so it takes all leftover width and
        // pushes the right text and arrow to the row's far end.
        addView(new View(context), new LayoutParams(0, 1, 1f));

        mRightText = new TextView(context);
        mRightText.setTextColor(Color.parseColor("#F26355"));
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mRightImage = new ImageView(context);
        LayoutParams rightImageParams = new LayoutParams(dp(16), dp(16));
        rightImageParams.leftMargin = dp(8);
        addView(mRightImage, rightImageParams);
    }

    public void setLeftImage(Drawable drawable) {
        mLeftImage.setImageDrawable(drawable);
    }

    public void setLeftText(String text) {
        mLeftText.setText(text);
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }

    public void setRightImage(Drawable drawable) {
        mRightImage.setImageDrawable(drawable);
    }

    /**
     * Converts dp to pixels and truncates the result; for example, 10 dp at density 2.625 is
     * 26.25, which becomes 26 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
