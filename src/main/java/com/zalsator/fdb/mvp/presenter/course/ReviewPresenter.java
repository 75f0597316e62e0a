/*
 * Presenter for a lesson replay screen that hands each request to a ReviewModel built for one
 * channel. destroy and onResume run the base presenter step before the model's, while onPause
 * reaches only the model. The background image size is the one call whose result comes back to the
 * view, through a callback that calls setBgImage.
 */
package com.zalsator.fdb.mvp.presenter.course;

import com.zalsator.fdb.base.BasePresenter;
import com.zalsator.fdb.model.whiteboard.DataCallBack;
import com.zalsator.fdb.mvp.contract.course.ReviewContract;
import com.zalsator.fdb.mvp.model.course.ReviewModel;
import com.zalsator.fdb.mvp.model.course.ReviewModelImp;
import com.zalsator.fdb.request.socket.bean.ImageInfo;
import com.zalsator.fdb.request.socket.callbackbean.BgImgInfo;

public class ReviewPresenter extends BasePresenter<ReviewContract.View> implements ReviewContract.Presenter{

    private ReviewModelImp mModel;

    public ReviewPresenter(ReviewContract.View view,String channelId) {
        super(view);
        // The channel id is used only to build the model, which this presenter keeps for its whole
        // life.
        mModel = new ReviewModel(channelId);
    }

    @Override
    public void saveCanvasInfo(int[] info) {
        mModel.saveCanvasInfo(info);
    }

    @Override
    public void destroy() {
        super.onDestroy();
        mModel.destroy();
    }

    @Override
    public void onResume() {
        super.resume();
        mModel.onResume();
    }

    @Override
    public void onPause() {
        // Only the model is paused; unlike onResume and destroy, no base presenter method is
        // called.
        mModel.onPause();
    }

    @Override
    public void init() {
        mModel.init();
    }

    @Override
    public void seekTo(int position) {
        mModel.seekTo(position);
    }

    @Override
    public void play() {
        mModel.play();
    }

    @Override
    public void pause() {
        mModel.pause();
    }

    @Override
    public void saveImageInfo(ImageInfo imageInfo) {
        mModel.setImageInfo(imageInfo);
    }

    @Override
    public void saveBgImgBeanWidthAndHeight(int[] info) {
        // The width and height array goes to the model, which answers through DataCallBack. On
        // success the view gets the BgImgInfo to show; onFail does nothing.
        mModel.saveBgImgBeanInfo(info, new DataCallBack<BgImgInfo>() {
            @Override
            public void onSuccess(BgImgInfo bgImgInfo) {
                mView.setBgImage(bgImgInfo);
            }

            @Override
            public void onFail() {

            }
        });
    }
}
