// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.widget.Dialog;

import android.content.Context;

/**
 * {@link BaseDialog} shown in the middle of the screen at the size of its content.
 */
public abstract class BaseCenterDialog<T> extends BaseDialog<T> {

    public BaseCenterDialog(Context context) {
        super(context);
    }
}
