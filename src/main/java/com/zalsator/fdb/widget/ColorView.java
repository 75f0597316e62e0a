package com.zalsator.fdb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A colour swatch of the whiteboard's colour picker; a colour choice is announced with the
 * swatch in a ColorEvent. The app's code names only the type.
 */
public class ColorView extends View {

    public ColorView(Context context) {
        super(context);
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
