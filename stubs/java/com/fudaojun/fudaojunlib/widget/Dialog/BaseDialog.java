// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/**
 * Dialog whose content comes from {@link #onCreateView()}, asked for once on the first
 * {@link #show()}. Every show then runs {@link #setBeforeShow()} before the dialog appears. The
 * window has no title and a transparent background, so the content view draws the whole dialog.
 */
public abstract class BaseDialog<T> extends Dialog {

    private boolean mContentCreated;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Returns the content view of the dialog.
     */
    public abstract View onCreateView();

    /**
     * Runs in every {@link #show()}, after the content view is in place.
     */
    public abstract void setBeforeShow();

    @Override
    public void show() {
        if (!mContentCreated) {
            View content = onCreateView();
            if (content != null) {
                setContentView(content);
            }
            mContentCreated = true;
            layoutWindow(getWindow());
        }
        setBeforeShow();
        super.show();
    }

    /**
     * Places the window once its content is set (setting the content resets the window size):
     * centred at the size of the content.
     */
    void layoutWindow(Window window) {
        window.setGravity(Gravity.CENTER);
    }
}
