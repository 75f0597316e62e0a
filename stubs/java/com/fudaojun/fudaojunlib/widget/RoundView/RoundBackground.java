// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.widget.RoundView;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Rounds the corners of a plain colour background given in the layout. Other backgrounds are left
 * as they are.
 */
final class RoundBackground {

    private static final float CORNER_DP = 4f;

    private RoundBackground() {
    }

    static void apply(View view) {
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            GradientDrawable rounded = new GradientDrawable();
            rounded.setColor(((ColorDrawable) background).getColor());
            rounded.setCornerRadius(CORNER_DP * view.getResources().getDisplayMetrics().density);
            view.setBackground(rounded);
        }
    }
}
