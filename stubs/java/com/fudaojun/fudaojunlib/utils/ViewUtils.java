// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

public class ViewUtils {

    /**
     * Moves {@code target} from (fromX, fromY) to (toX, toY) translation over {@code duration} ms.
     * The animation is started before it is returned, and the view keeps the end translation.
     */
    public static ValueAnimator translate(final float fromX, final float toX, final float fromY,
                                          final float toY, long duration, final View target) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                target.setTranslationX(fromX + (toX - fromX) * fraction);
                target.setTranslationY(fromY + (toY - fromY) * fraction);
            }
        });
        animator.start();
        return animator;
    }

    /**
     * Fades {@code target} from alpha {@code from} to {@code to} over {@code duration} ms. The
     * animation is started before it is returned, and the view keeps the end alpha.
     */
    public static ValueAnimator AlphaAnimation(final View target, float from, float to, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.setAlpha((float) animation.getAnimatedValue());
            }
        });
        animator.start();
        return animator;
    }

    /**
     * Converts {@code dp} to whole pixels, rounded.
     */
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
