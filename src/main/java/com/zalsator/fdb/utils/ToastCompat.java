package com.zalsator.fdb.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts through one reused Toast, so a new message replaces the one on screen instead of
 * queueing behind it.
 */
public class ToastCompat {

    private Toast mToast;

    public ToastCompat() {
    }

    /**
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public void showToast(Context context, String message, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(context, message, duration);
        } else {
            mToast.setText(message);
            mToast.setDuration(duration);
        }
        mToast.show();
    }
}
