/*
 * Pairs the playback screen with its presenter. The Presenter drives the timeline through play,
 * pause and seekTo and takes the sizes and image info the screen measures. The View receives
 * background images, stroke history, page UIDs and rotate or scale events to draw.
 */
package com.zalsator.fdb.mvp.contract.course;

import android.content.Context;

import com.zalsator.fdb.base.BaseView;
import com.zalsator.fdb.request.socket.bean.HistoryBean;
import com.zalsator.fdb.request.socket.bean.ImageInfo;
import com.zalsator.fdb.request.socket.bean.StyleBean;
import com.zalsator.fdb.request.socket.callbackbean.BgImgInfo;
import com.zalsator.fdb.request.socket.callbackbean.ModelPageChange;
import com.zalsator.fdb.request.socket.callbackbean.RotateOrScale;

import java.util.List;

/**
 * 回放模块Activty View 和 P
 */
public interface ReviewContract {

    interface View extends BaseView {

        /**
         * 设置背景图
         */
        void setBgImage(BgImgInfo bgImgBean);

        /**
         * 轨迹数据重绘
         */
        void serverResponse(ModelPageChange pageChange);

        /**
         * Receives one stroke step as separate values: the timestamp and action stay Strings, and
         * the width and height scales arrive as floats alongside the style.
         */
        void mouseAction(String timestamp, StyleBean style, String drawId, boolean isLeft, float wScale, float hScale, String action);

        /**
         * 继承者获取回放区域宽高
         */
        int[] getCanvasInfo();

        Context getContext();

        /**
         * 动态文档回放
         */
        void onRemoteSpecialDraw(String canvasUid, String data);

        /**
         * 伸缩图片
         */
        void rotateOrScale(boolean isRotate, RotateOrScale bean);

        /**
         * 轨迹数据
         */
        void setCanvasHistory(float wh, List<HistoryBean> historyBeen, List<HistoryBean> specialHistoryBeen, boolean isPageChange);

        /**
         * 页面信息
         */
        void setCanvasPageUID(String value);
    }

    interface Presenter {

        void init();

        void destroy();

        void pause();

        void play();

        void seekTo(int progress);//进度拖动

        void onResume();

        void onPause();

        /**
         * Both save methods take a bare int array; this interface does not fix which element is
         * the width and which is the height.
         */
        void saveBgImgBeanWidthAndHeight(int[] wh);

        void saveCanvasInfo(int[] wh);//保存本地的回放区域信息

        void saveImageInfo(ImageInfo info);

    }
}
