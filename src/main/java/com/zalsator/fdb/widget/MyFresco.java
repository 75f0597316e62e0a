package com.zalsator.fdb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsator.fdb.request.socket.callbackbean.RotateOrScale;

/**
 * Background image of a replayed whiteboard page. The view covers the whole canvas; the image
 * is drawn inside it as a rectangle of its own: placed with its top-left corner at (x, y),
 * stretched to its size and rotated about its centre, all in local pixels. Until a size is known
 * the image fills the view.
 */
public class MyFresco extends SimpleDraweeView {

    private int mImgX;
    private int mImgY;
    private int mImgWidth;
    private int mImgHeight;
    private int mDegree;
    private int mBitmapWidth;
    private int mBitmapHeight;

    public MyFresco(Context context) {
        super(context);
        init();
    }

    public MyFresco(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyFresco(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The image is stretched to the view bounds; onDraw maps those bounds onto the image
        // rectangle.
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
    }

    /**
     * Forgets the placement of the previous image: no rotation, top-left corner, no size.
     */
    public void reset() {
        mImgX = 0;
        mImgY = 0;
        mImgWidth = 0;
        mImgHeight = 0;
        mDegree = 0;
        mBitmapWidth = 0;
        mBitmapHeight = 0;
        invalidate();
    }

    /**
     * Size of the decoded image; it is the drawn size while no other size is set.
     */
    public void setViewInfo(int width, int height) {
        mBitmapWidth = width;
        mBitmapHeight = height;
        invalidate();
    }

    /**
     * Size at which the image is drawn, in local pixels.
     */
    public void setRealWidthAndHeight(int width, int height) {
        mImgWidth = width;
        mImgHeight = height;
        invalidate();
    }

    /**
     * Places the image. With isResize false the info is a first placement: absolute rotation,
     * size as share of the view (used when the view is measured and the share is positive) and
     * position. With isResize true it is a change: the rotation is added, the size is multiplied
     * by each positive factor, and the image moves to the new position.
     */
    public void setImgInfo(boolean isResize, RotateOrScale info) {
        if (info == null) {
            return;
        }
        if (isResize) {
            mDegree += info.getDegree();
            if (info.getScaleX() > 0) {
                mImgWidth = Math.round(drawWidth() * info.getScaleX());
            }
            if (info.getScaleY() > 0) {
                mImgHeight = Math.round(drawHeight() * info.getScaleY());
            }
        } else {
            mDegree = info.getDegree();
            if (info.getScaleX() > 0 && getWidth() > 0) {
                mImgWidth = Math.round(getWidth() * info.getScaleX());
            }
            if (info.getScaleY() > 0 && getHeight() > 0) {
                mImgHeight = Math.round(getHeight() * info.getScaleY());
            }
        }
        mImgX = info.getX();
        mImgY = info.getY();
        invalidate();
    }

    private int drawWidth() {
        return mImgWidth > 0 ? mImgWidth : mBitmapWidth;
    }

    private int drawHeight() {
        return mImgHeight > 0 ? mImgHeight : mBitmapHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = drawWidth();
        int height = drawHeight();
        if (width <= 0 || height <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.translate(mImgX, mImgY);
        canvas.rotate(mDegree, width / 2f, height / 2f);
        canvas.scale(width * 1f / getWidth(), height * 1f / getHeight());
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
