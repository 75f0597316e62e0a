// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Text field with a length limit, a listener for the current text length, and an outer view whose
 * taps take the focus away and hide the keyboard.
 */
public class AutoEditText extends EditText {

    private onTextLengthListener mOnTextLengthListener;

    public AutoEditText(Context context) {
        super(context);
    }

    public AutoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Limits the text to {@code maxLength} characters.
     */
    public void setMaxLenght(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * A touch on {@code outView} (one that no child of it handles) moves the focus to
     * {@code outView} and hides the keyboard.
     */
    public void setAutoHideSelection(View outView) {
        outView.setFocusable(true);
        outView.setFocusableInTouchMode(true);
        outView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && hasFocus()) {
                    v.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
    }

    public void setOnTextLengthListener(onTextLengthListener listener) {
        mOnTextLengthListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also runs from the superclass constructor, before the listener can be set.
        if (mOnTextLengthListener != null) {
            mOnTextLengthListener.onTextLengthChanged(text.length());
        }
    }

    /**
     * Told the text length after every change.
     */
    public interface onTextLengthListener {
        void onTextLengthChanged(int length);
    }
}
