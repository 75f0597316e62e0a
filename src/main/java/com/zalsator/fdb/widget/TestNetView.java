package com.zalsator.fdb.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The moving part of the network test dial: a 270-degree scale with a pointer. {@link #star()}
 * swings the pointer back and forth over the scale, lighting the arc up to it, until
 * {@link #stop()} puts it back to the start.
 */
public class TestNetView extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final long SWING_MS = 1200L;

    private final Paint mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private ValueAnimator mAnimator;
    /**
     * Pointer position, 0 (start of the scale) to 1 (end).
     */
    private float mFraction;

    public TestNetView(Context context) {
        super(context);
        init();
    }

    public TestNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TestNetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mScalePaint.setStyle(Paint.Style.STROKE);
        mScalePaint.setStrokeWidth(8 * density);
        mScalePaint.setStrokeCap(Paint.Cap.ROUND);
        mScalePaint.setColor(Color.parseColor("#33909DAA"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(8 * density);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#2E86DE"));
        mPointerPaint.setStyle(Paint.Style.STROKE);
        mPointerPaint.setStrokeWidth(3 * density);
        mPointerPaint.setStrokeCap(Paint.Cap.ROUND);
        mPointerPaint.setColor(Color.parseColor("#F26355"));
    }

    /**
     * Starts the pointer swinging; a running swing goes on as it is.
     */
    public void star() {
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(SWING_MS);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * Stops the swing and returns the pointer to the start of the scale, on the view's own thread:
     * the network test ends on its worker thread.
     */
    public void stop() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mAnimator != null) {
                    mAnimator.cancel();
                    mAnimator = null;
                }
                mFraction = 0f;
                invalidate();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float inset = mScalePaint.getStrokeWidth() * 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - inset;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mScalePaint);
        float sweep = SWEEP_ANGLE * mFraction;
        if (sweep > 0) {
            canvas.drawArc(mArcRect, START_ANGLE, sweep, false, mProgressPaint);
        }
        double angle = Math.toRadians(START_ANGLE + sweep);
        float pointer = radius * 0.75f;
        canvas.drawLine(cx, cy, cx + (float) (pointer * Math.cos(angle)),
                cy + (float) (pointer * Math.sin(angle)), mPointerPaint);
    }
}
