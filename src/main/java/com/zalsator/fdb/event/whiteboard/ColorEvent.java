/*
 * Pairs a ColorView with an int color, both set in the constructor; the color is stored apart from
 * the view, so the two can disagree after either setter runs.
 */
package com.zalsator.fdb.event.whiteboard;

import com.zalsator.fdb.widget.ColorView;

public class ColorEvent {
    private ColorView mColorView;
    private int mColor;
    public ColorEvent(ColorView colorView,int color) {
        mColorView = colorView;
        mColor = color;
    }

    public ColorView getColorView() {
        return mColorView;
    }

    public void setColorView(ColorView colorView) {
        mColorView = colorView;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }
}
