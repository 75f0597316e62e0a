/*
 * Defines the two sides of a live whiteboard lesson screen. View receives drawing, page, voice,
 * timer and connection updates to show. Presenter takes the screen's requests to open the socket,
 * toggle the microphone, capture the screen, send drawing actions and shut down. Data moves both
 * ways: for example, View's getCanvasInfo returns an int array, and Presenter's
 * saveBgImgBeanWidthAndHeight also takes one.
 */
package com.zalsator.fdb.mvp.contract.whiteboard;

import android.content.Context;

import com.zalsator.fdb.base.BaseView;
import com.zalsator.fdb.event.whiteboard.WhiteBoardState;
import com.zalsator.fdb.model.bean.course.info.CourseInfo;
import com.zalsator.fdb.request.socket.bean.CanvasPaint;
import com.zalsator.fdb.request.socket.bean.HistoryBean;
import com.zalsator.fdb.request.socket.bean.ImageInfo;
import com.zalsator.fdb.request.socket.bean.SpecialAction;
import com.zalsator.fdb.request.socket.bean.StyleBean;
import com.zalsator.fdb.request.socket.callbackbean.BgImgInfo;
import com.zalsator.fdb.request.socket.callbackbean.ModelPageChange;
import com.zalsator.fdb.request.socket.callbackbean.RotateOrScale;

import java.util.List;

public interface WhiteBoardContract {
    interface View extends BaseView {
        void setVoiceInitSuc(String channelId, CourseInfo data);

        void initVoiceState(String userUid);

        /**
         * This micToggle takes the new state and whether to reset the view, while the Presenter's
         * micToggle takes no arguments.
         */
        void micToggle(boolean isOpen, boolean resetView);

        void pauseTime(int animationTime);

        /**
         * Carries one drawing step: the action name, its style, a message, whether it erases, the
         * position as percentX and percentY, and the page uid it belongs to.
         */
        void mouseAction(String action, StyleBean styleBean, String msg, boolean erase, float percentX, float percentY, String pageUid);

        void initWhiteBoard(boolean isCourseStage);

        void setCanvasPageUID(String uid);

        void rotateOrScale(boolean isScale, RotateOrScale rotateOrScale);

        void serverResponse(ModelPageChange change);

        /**
         * Hands over both history lists, the live one and the recycle one, together with the width
         * scale that setPointXY also receives.
         */
        void setCanvasHistory(float widthScale, List<HistoryBean> canvasHistory, List<HistoryBean> canvasHistoryRecycle);

        void setBgImage(BgImgInfo info);

        /**
         * Only three View members return a value: isQuit, getContext and getCanvasInfo. The rest
         * are commands the presenter issues.
         */
        boolean isQuit();

        void onRemoteSpecialDraw(String type, String value);

        Context getContext();

        void setRoomState(WhiteBoardState whiteBoardState);

        void showAfterClassFeedbackDialog();

        /**
         * Returns the canvas figures as an int array; the Presenter's saveBgImgBeanWidthAndHeight
         * likewise takes an int array.
         */
        int[] getCanvasInfo();

        void setPointXY(int x, int y, float widthScale);

        void setPointGone(boolean b);

        void startTime(int time);

        void stopTime();

        void setInternetState(boolean State);
    }

    /**
     * Only isStartClass, getLesstonToken and getCurrentChannel return values here; every other
     * Presenter member is a command with no result.
     */
    interface Presenter {
        void initSocket();

        void makeAudioData();

        void micToggle();

        void onPause();

        void onResume();

        boolean isStartClass();

        void every10MinScreenCaputre(int minute);

        String getLesstonToken();

        void screenCapture();

        void specialDrawAddHistory(String jsData,String address);

        void saveImageInfo(ImageInfo imageInfo);

        void saveBgImgBeanWidthAndHeight(int[] info);

        void emitMouseAction(String action, CanvasPaint canvasPaint);

        void emitMsg(String action);

        void emitSpecialDraw(String address, SpecialAction specialAction);

        void emitServerRequest();

        void uploadLogFile();

        void startScreenCapture(Context context);

        void stopScreenCapture();

        void submitCourseFeedback(String content,String lessonId);

        void destroy();

        String getCurrentChannel();

        void saveLessonToken(String lessonToken);

        void addHistorySuc();

        void reportDeviceInfo();
    }
}
