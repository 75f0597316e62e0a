/*
 * Declares the model behind a lesson replay. It covers playback and its position, lifecycle hooks,
 * saved canvas and image data, and handlers that take recorded events as strings for pages,
 * slides, pictures, rotation and drawing.
 */
package com.zalsator.fdb.mvp.model.course;

import com.zalsator.fdb.model.whiteboard.DataCallBack;
import com.zalsator.fdb.request.socket.bean.ImageInfo;
import com.zalsator.fdb.request.socket.bean.JoinRoomRet;
import com.zalsator.fdb.request.socket.bean.MouseAction;
import com.zalsator.fdb.request.socket.callbackbean.BgImgInfo;
import com.zalsator.fdb.sql.UserInfo;

public interface ReviewModelImp {
    void saveCanvasInfo(int[] info);

    JoinRoomRet getJoinRoomRet();

    void destroy();

    long getDuration();

    long getCurrentPosition();

    /**
     * seekTo takes an int while getDuration and getCurrentPosition return long, so a caller
     * passing a position back must narrow it.
     */
    void seekTo(int seekToTime);

    void init();

    void onResume();

    void pause();

    void play();

    void onPause();

    void setImageInfo(ImageInfo imageInfo);

    BgImgInfo getBgImgInfo();

    /**
     * Unlike the other members, this one reports its result through DataCallBack rather than a
     * return value.
     */
    void saveBgImgBeanInfo(int[] info, DataCallBack<BgImgInfo> dataCallBack);

    UserInfo getUserInfo();

    String getUserUid();

    /**
     * joinRoomRet through slideNew each take the event payload as a String named action;
     * slideRemove and removePic take an id instead.
     */
    void joinRoomRet(String action);

    void pageNew(String action);

    void pageChange(String action);

    void loadPic(String action);

    void rotateOrScale(String action,boolean rotate);

    void pageRemove(String action);

    void slideChange(String action);

    void slideNew(String action);

    void AddSpecialDrawToHistory(String eventName,String userType);

    void slideRemove(String slideID);

    void removePic(String imgId);

    void saveDrawData(String eventName,MouseAction action,String userType);

    void serverResponse(String action,int[] widthAndHeight);
}
