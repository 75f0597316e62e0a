package com.zalsator.fdb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.zalsator.fdb.R;

/**
 * A row of dots, one per page of a ViewPager, centred in the view. The selected dot slides along
 * with the pager while it scrolls. Spacing is the distance between the centres of two dots.
 */
public class ViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRadius;
    private int mSpacing;
    private int mCount;
    private int mPosition;
    private float mOffset;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = getResources().getDimensionPixelSize(R.dimen.indicator_radius);
        mSpacing = getResources().getDimensionPixelSize(R.dimen.indicator_spacing);
        mNormalPaint.setColor(ContextCompat.getColor(context, R.color.indicator_dot_normal));
        mSelectedPaint.setColor(ContextCompat.getColor(context, R.color.indicator_dot_selected));
    }

    /** Dot radius in pixels. */
    public void setRadius(int radius) {
        mRadius = radius;
        requestLayout();
        invalidate();
    }

    /** Distance in pixels between the centres of neighbouring dots. */
    public void setSpacing(int spacing) {
        mSpacing = spacing;
        requestLayout();
        invalidate();
    }

    /**
     * Follows the pager: one dot per page of its adapter (which must be set before), the current
     * item selected.
     */
    public void setViewPager(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        mCount = adapter == null ? 0 : adapter.getCount();
        mPosition = viewPager.getCurrentItem();
        mOffset = 0;
        viewPager.addOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + (mCount > 0 ? (mCount - 1) * mSpacing + 2 * mRadius : 0);
        int height = getPaddingTop() + getPaddingBottom() + 2 * mRadius;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 0) {
            return;
        }
        float rowWidth = (mCount - 1) * mSpacing;
        float startX = (getWidth() - rowWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(startX + i * mSpacing, cy, mRadius, mNormalPaint);
        }
        canvas.drawCircle(startX + (mPosition + mOffset) * mSpacing, cy, mRadius, mSelectedPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
