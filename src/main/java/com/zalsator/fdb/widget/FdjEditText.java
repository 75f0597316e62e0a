package com.zalsator.fdb.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalsator.fdb.R;

/**
 * Input field with a clear icon at its right end. The icon shows while the field has focus and
 * holds text; tapping it empties the field. Text changes and gaining focus are reported to an
 * EditListener (screens use it to validate input and to hide the icons of their other fields).
 */
public class FdjEditText extends AppCompatEditText {

    private Drawable mClearIcon;
    private EditListener mEditListener;

    public FdjEditText(Context context) {
        super(context);
        init();
    }

    public FdjEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FdjEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearIcon = ContextCompat.getDrawable(getContext(), R.drawable.fdj_edit_clear);
        mClearIcon.setBounds(0, 0, mClearIcon.getIntrinsicWidth(), mClearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setIcon(hasFocus());
                if (mEditListener != null) {
                    mEditListener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setIcon(false);
    }

    public void setEditListener(EditListener editListener) {
        mEditListener = editListener;
    }

    /**
     * Shows the clear icon when visible is true and the field holds text; hides it otherwise.
     */
    public void setIcon(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = visible && length() > 0 ? mClearIcon : null;
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setIcon(focused);
        if (focused && mEditListener != null) {
            mEditListener.onFocusChange();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] == mClearIcon && event.getAction() == MotionEvent.ACTION_UP) {
            int iconLeft = getWidth() - getPaddingRight() - mClearIcon.getBounds().width();
            if (event.getX() >= iconLeft) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface EditListener {
        /** Called after every change of the text, with the whole new text. */
        void onTextChanged(CharSequence text);

        /** Called when the field gains focus. */
        void onFocusChange();
    }
}
