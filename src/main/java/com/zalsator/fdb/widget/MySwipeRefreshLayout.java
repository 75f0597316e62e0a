/*
 * Subclass of SwipeRefreshLayout that adds no behaviour of its own; it only forwards construction.
 */
package com.zalsator.fdb.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh of the user centre tab.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context) {
        // Instances built in code pass null attributes and so get the library defaults.
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
