/*
 * Draws a dot under a line of text as a line background span. The circle is centred horizontally
 * and placed below the line's bottom, in the span's own colour.
 */
package com.zalsator.fdb.widget.materialcalendarview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * A filled dot drawn centred just below the text it is set on.
 */
public class DotSpan implements LineBackgroundSpan {

    private final float mRadius;
    private final int mColor;

    public DotSpan(float radius, int color) {
        mRadius = radius;
        mColor = color;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline,
                               int bottom, CharSequence text, int start, int end, int lineNumber) {
        // The paint is shared with the text drawing, so its colour is saved here and put back
        // after the circle is drawn.
        int oldColor = paint.getColor();
        paint.setColor(mColor);
        // The centre sits 1.5 radii below the line bottom, which leaves half a radius of gap. For
        // example, radius 4 puts the centre 6 px down and the top of the dot 2 px below the line.
        canvas.drawCircle((left + right) / 2f, bottom + mRadius * 1.5f, mRadius, paint);
        paint.setColor(oldColor);
    }
}
