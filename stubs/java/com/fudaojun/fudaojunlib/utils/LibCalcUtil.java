// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.utils;

import android.content.Context;

public class LibCalcUtil {

    /**
     * Converts {@code dp} to pixels with the display density of {@code context}.
     */
    public static float dp2px(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
