/*
 * Subclass of NestedScrollView that adds no behaviour of its own; it only forwards construction.
 */
package com.zalsator.fdb.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * The home page's scroll container.
 */
public class NestedScrollViewEx extends NestedScrollView {

    public NestedScrollViewEx(Context context) {
        // Instances built in code pass null attributes and so get the library defaults.
        this(context, null);
    }

    public NestedScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
