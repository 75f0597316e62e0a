// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field inflated from layouts; the app uses only the plain EditText API on it.
 */
public class FdjEditText extends EditText {

    public FdjEditText(Context context) {
        super(context);
    }

    public FdjEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
