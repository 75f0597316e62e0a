// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Confirm dialog built once by {@link #getDialog} and shown again with button labels by
 * {@link #showDialog}.
 */
public class LibDialogUtil {

    /** Button listeners of each dialog made here, applied with the labels when it is shown. */
    private static final Map<AlertDialog, DialogInterface.OnClickListener[]> LISTENERS = new WeakHashMap<>();

    /**
     * Builds (without showing) a dialog with {@code message}; {@code positive} and
     * {@code negative} receive the two button taps.
     */
    public static AlertDialog getDialog(Context context, String message,
                                        DialogInterface.OnClickListener positive,
                                        DialogInterface.OnClickListener negative) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message).create();
        LISTENERS.put(dialog, new DialogInterface.OnClickListener[]{positive, negative});
        return dialog;
    }

    /**
     * Shows {@code dialog} with the given button labels.
     */
    public static void showDialog(AlertDialog dialog, String positiveText, String negativeText) {
        if (dialog == null) {
            return;
        }
        DialogInterface.OnClickListener[] listeners = LISTENERS.get(dialog);
        DialogInterface.OnClickListener positive = listeners != null ? listeners[0] : null;
        DialogInterface.OnClickListener negative = listeners != null ? listeners[1] : null;
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positive);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negative);
        dialog.show();
        // A dialog shown before already has its buttons; they take the labels here.
        setButtonText(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveText);
        setButtonText(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeText);
    }

    private static void setButtonText(Button button, String text) {
        if (button != null) {
            button.setText(text);
        }
    }

    /**
     * Dismisses {@code dialog} when it is showing and the activity's window still exists.
     */
    public static void hideDialog(AlertDialog dialog, Activity activity) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        dialog.dismiss();
    }
}
