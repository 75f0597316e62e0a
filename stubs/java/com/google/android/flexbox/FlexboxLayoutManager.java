// Stand-in for the flexbox layout library (not served here): written from the app's callers; only the members they use.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the items out left to right in rows, starting a new row when the next item does not fit
 * the width (with {@link FlexWrap#WRAP}). All items are laid out at once and the list does not
 * scroll, which suits short lists such as label chips; with wrap_content the RecyclerView takes
 * the height of all rows.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int mFlexDirection = FlexDirection.ROW;
    private int mFlexWrap = FlexWrap.WRAP;
    private int mAlignItems = AlignItems.STRETCH;

    public FlexboxLayoutManager(Context context) {
    }

    public int getFlexDirection() {
        return mFlexDirection;
    }

    public void setFlexDirection(int flexDirection) {
        if (mFlexDirection != flexDirection) {
            mFlexDirection = flexDirection;
            requestLayout();
        }
    }

    public int getFlexWrap() {
        return mFlexWrap;
    }

    public void setFlexWrap(int flexWrap) {
        if (mFlexWrap != flexWrap) {
            mFlexWrap = flexWrap;
            requestLayout();
        }
    }

    public int getAlignItems() {
        return mAlignItems;
    }

    public void setAlignItems(int alignItems) {
        if (mAlignItems != alignItems) {
            mAlignItems = alignItems;
            requestLayout();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            return;
        }
        int left = getPaddingLeft();
        int maxRight = getWidthMode() == View.MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : getWidth() - getPaddingRight();
        int top = getPaddingTop();

        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int rowHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = outerWidth(child);
            if (mFlexWrap == FlexWrap.WRAP && !row.isEmpty() && left + rowWidth + width > maxRight) {
                layoutRow(row, left, top, rowHeight);
                top += rowHeight;
                row.clear();
                rowWidth = 0;
                rowHeight = 0;
            }
            row.add(child);
            rowWidth += width;
            rowHeight = Math.max(rowHeight, outerHeight(child));
        }
        layoutRow(row, left, top, rowHeight);
    }

    /**
     * Places one row's items side by side from x = left, at y = top, stretching them to the
     * row height when align-items is STRETCH.
     */
    private void layoutRow(List<View> row, int left, int top, int rowHeight) {
        int x = left;
        for (View child : row) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mAlignItems == AlignItems.STRETCH && outerHeight(child) < rowHeight) {
                int height = rowHeight - lp.topMargin - lp.bottomMargin
                        - getTopDecorationHeight(child) - getBottomDecorationHeight(child);
                child.measure(View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));
            }
            int width = outerWidth(child);
            layoutDecoratedWithMargins(child, x, top, x + width, top + outerHeight(child));
            x += width;
        }
    }

    private int outerWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }
}
