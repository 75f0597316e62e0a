// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.widget.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * {@link BaseDialog} anchored to the bottom of the screen, as wide as the screen.
 */
public abstract class BaseBottomDialog<T> extends BaseDialog<T> {

    public BaseBottomDialog(Context context) {
        super(context);
    }

    @Override
    void layoutWindow(Window window) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
