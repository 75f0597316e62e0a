/*
 * Packs what a background change needs: the page's BgImgBean, an ImageInfo, a ratio, a remote
 * width and height, and two flags, one to remove the background and one to do nothing. There are
 * three constructors: ratio with the remove flag, full image data, or the do-nothing flag with a
 * ratio. Each constructor first sets the remote width and height to 1, so these sizes start at 1
 * by 1 unless a caller supplies other values.
 */
package com.zalsator.fdb.request.socket.callbackbean;

import com.zalsator.fdb.request.socket.bean.ImageInfo;
import com.zalsator.fdb.request.socket.bean.SlidesBean;

/**
 *  用于通知变换背景图的类
 */
public class BgImgInfo {
    public SlidesBean.PagesBean.BgImgBean mBgImgBean;
    public ImageInfo mImageInfo;
    public float mRatio;
    public int mRemoteWidth;
    public int mRemoteHeight;
    public boolean mIsRemoveBg;
    public boolean mDoNothing;
    /**
     * For the removal or ratio-only case. The bean and image info stay null, the remote size stays
     * 1 by 1, and mDoNothing stays false.
     */
    public BgImgInfo(float ratio,boolean isRemoveBg) {
        mRemoteWidth = 1;
        mRemoteHeight = 1;
        mRatio = ratio;
        mIsRemoveBg = isRemoveBg;
    }
    /**
     * The 1 defaults are overwritten by remoteWidth and remoteHeight, so passing 0 here does store
     * a zero size. The remove flag and the do-nothing flag both stay false.
     */
    public BgImgInfo(SlidesBean.PagesBean.BgImgBean bgImgBean, ImageInfo imageInfo, float ratio, int remoteWidth, int remoteHeight) {
        mRemoteWidth = 1;
        mRemoteHeight = 1;
        mBgImgBean = bgImgBean;
        mImageInfo = imageInfo;
        mRatio = ratio;
        mRemoteWidth = remoteWidth;
        mRemoteHeight = remoteHeight;
    }

    /**
     * The bean and image info stay null, the remove flag stays false, and the remote size stays 1
     * by 1.
     */
    public BgImgInfo(boolean doNothing, float ratio){
        mRemoteWidth = 1;
        mRemoteHeight = 1;
        mDoNothing = doNothing;
        mRatio = ratio;
    }

    public boolean isDoNothing() {
        return mDoNothing;
    }

    public void setDoNothing(boolean doNothing) {
        mDoNothing = doNothing;
    }

    public int getRemoteHeight() {
        return mRemoteHeight;
    }

    public void setRemoteHeight(int remoteHeight) {
        mRemoteHeight = remoteHeight;
    }

    public SlidesBean.PagesBean.BgImgBean getBgImgBean() {
        return mBgImgBean;
    }

    public void setBgImgBean(SlidesBean.PagesBean.BgImgBean bgImgBean) {
        mBgImgBean = bgImgBean;
    }

    public ImageInfo getImageInfo() {
        return mImageInfo;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        mImageInfo = imageInfo;
    }

    public float getRatio() {
        return mRatio;
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    public int getRemoteWidth() {
        return mRemoteWidth;
    }

    public void setRemoteWidth(int remoteWidth) {
        mRemoteWidth = remoteWidth;
    }

    public boolean isRemoveBg() {
        return mIsRemoveBg;
    }

    public void setRemoveBg(boolean removeBg) {
        mIsRemoveBg = removeBg;
    }
}
