// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Divider line inflated from layouts (size and colour come from the layout); the app only shows
 * or hides it.
 */
public class FdjLine extends View {

    public FdjLine(Context context) {
        super(context);
    }

    public FdjLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
