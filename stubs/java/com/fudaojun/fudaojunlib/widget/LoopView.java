// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. The selected item sits in the middle row with two rows shown above and
 * below it. Dragging moves the selection one item per row height; the list wraps around unless
 * {@link #setNotLoop()} was called. A tap selects the tapped row and then tells the
 * {@link OnItemClickListener}.
 */
public class LoopView extends View {

    private static final int VISIBLE_ROWS = 5;
    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int OTHER_COLOR = Color.parseColor("#AAAAAA");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mItems = new ArrayList<>();
    private final int mTouchSlop;
    private final float mRowHeight;
    private boolean mLoop = true;
    private int mSelected;
    private OnItemClickListener mOnItemClickListener;

    /** Finger travel not yet turned into a selection change; positive when moved down. */
    private float mDragOffset;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mRowHeight = textSize * 2.2f;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Stops the list from wrapping around: it ends at its first and last item.
     */
    public void setNotLoop() {
        mLoop = false;
    }

    /**
     * Shows {@code items} and selects the first one.
     */
    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mSelected = 0;
        mDragOffset = 0;
        invalidate();
    }

    /**
     * Index of the selected item (0 when the list is empty).
     */
    public int getSelectedItem() {
        return mSelected;
    }

    public void setOnItemClick(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (mRowHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Index {@code steps} rows away from the selection, or -1 when there is none.
     */
    private int indexAt(int steps) {
        int size = mItems.size();
        if (size == 0) {
            return -1;
        }
        int index = mSelected + steps;
        if (mLoop) {
            return ((index % size) + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int step = -half; step <= half; step++) {
            int index = indexAt(step);
            if (index < 0) {
                continue;
            }
            float y = centerY + step * mRowHeight + mDragOffset;
            mPaint.setColor(step == 0 ? SELECTED_COLOR : OTHER_COLOR);
            canvas.drawText(mItems.get(index), centerX, y + baselineShift, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastY = mDownY;
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    drag(event.getY() - mLastY);
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    tap(event.getY());
                }
                mDragOffset = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * Moving the finger down by half a row brings the previous item to the middle, up brings the
     * next one.
     */
    private void drag(float dy) {
        mDragOffset += dy;
        while (mDragOffset >= mRowHeight / 2) {
            if (indexAt(-1) < 0) {
                mDragOffset = 0;
                break;
            }
            mSelected = indexAt(-1);
            mDragOffset -= mRowHeight;
        }
        while (mDragOffset <= -mRowHeight / 2) {
            if (indexAt(1) < 0) {
                mDragOffset = 0;
                break;
            }
            mSelected = indexAt(1);
            mDragOffset += mRowHeight;
        }
        invalidate();
    }

    private void tap(float y) {
        int steps = Math.round((y - getHeight() / 2f) / mRowHeight);
        int index = indexAt(steps);
        if (index < 0) {
            return;
        }
        mSelected = index;
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick();
        }
    }

    /**
     * Told when an item was tapped; the tapped item is then the selected one.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }
}
