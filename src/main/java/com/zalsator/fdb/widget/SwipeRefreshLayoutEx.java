package com.zalsator.fdb.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh of the home page and the homework list.
 */
public class SwipeRefreshLayoutEx extends MySwipeRefreshLayout {

    public SwipeRefreshLayoutEx(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
