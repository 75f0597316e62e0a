package com.zalsator.fdb.utils;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.zalsator.fdb.widget.MyFresco;

/**
 * Loads the background image of a replayed page into a {@link MyFresco} and reports the result:
 * {@link MyListener#complete} with the decoded image's size, {@link MyListener#retry} before each
 * new attempt after a failure (at most {@link #MAX_RETRY} of them, {@link #RETRY_DELAY} ms apart),
 * and {@link MyListener#failed} when the last attempt failed too. Listener calls come on the main
 * thread.
 */
public class ReviewFrescoBuilder {

    public static final int MAX_RETRY = 2;
    public static final long RETRY_DELAY = 1000;

    private final MyFresco mView;
    private final String mUri;
    private MyListener mListener;
    private int mRetryCount;

    public ReviewFrescoBuilder(MyFresco view, String uri) {
        mView = view;
        mUri = uri;
    }

    public ReviewFrescoBuilder setControllerListener(MyListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Starts loading the image into the view.
     */
    public void build() {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(mUri == null ? "" : mUri))
                .setOldController(mView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (mListener != null && imageInfo != null) {
                            mListener.complete(imageInfo);
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        Utils.myLog("ReviewFrescoBuilder load failed " + mUri + " " + throwable);
                        if (mRetryCount < MAX_RETRY) {
                            mRetryCount++;
                            if (mListener != null) {
                                mListener.retry();
                            }
                            mView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    build();
                                }
                            }, RETRY_DELAY);
                        } else if (mListener != null) {
                            mListener.failed("背景图片加载失败");
                        }
                    }
                })
                .build();
        mView.setController(controller);
    }

    public interface MyListener {
        /**
         * The image is shown; imageInfo holds its decoded width and height.
         */
        void complete(ImageInfo imageInfo);

        /**
         * Loading failed and is tried again.
         */
        void retry();

        /**
         * Loading failed for good.
         */
        void failed(String message);
    }
}
