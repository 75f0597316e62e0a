/*
 * Declares the remote-classroom model that the whiteboard layer calls. It has builders for
 * outgoing JSON, handlers that take a server payload and report a typed bean through a
 * DataCallBack, page and slide bookkeeping keyed by uid, and getters for session state such as the
 * lesson token, user and room. Most results come back through callbacks rather than return values,
 * so a caller must supply a callback and receive the bean there.
 */
package com.zalsator.fdb.model.whiteboard;

import com.zalsator.fdb.request.socket.bean.ClassStateBean;
import com.zalsator.fdb.request.socket.bean.ImageInfo;
import com.zalsator.fdb.request.socket.bean.JoinRoomRet;
import com.zalsator.fdb.request.socket.bean.MouseAction;
import com.zalsator.fdb.request.socket.bean.RoomInfo;
import com.zalsator.fdb.request.socket.callbackbean.BgImgInfo;
import com.zalsator.fdb.request.socket.callbackbean.ModelPageChange;
import com.zalsator.fdb.request.socket.callbackbean.MyJoinRoomRet;
import com.zalsator.fdb.request.socket.callbackbean.MyTeacherJoinRoom;
import com.zalsator.fdb.request.socket.callbackbean.RotateOrScale;
import com.zalsator.fdb.request.socket.callbackbean.SocketUpdateRole;
import com.zalsator.fdb.sql.UserInfo;

import org.json.JSONObject;

/**
 * 远程课堂业务处理接口
 */

public interface IModel {

    /**
     * The three JSON builders take no arguments, so whatever they put in the JSON must come from
     * state the implementation already holds.
     */
    JSONObject getCreateRoomJson();

    JSONObject getBaseEntityJson();

    JSONObject getDeviceSyncJson();

    /**
     * 老师加入房间成功 回调
     */
    void joinRoomRet(String result, DataCallBack<MyJoinRoomRet> callBack);

    /**
     * 老师加入房间 回调
     */
    void teacherJoinRoom(String result, DataCallBack<MyTeacherJoinRoom> callBack);

    void updateRoles(String result, DataCallBack<SocketUpdateRole> callBack);

    /**
     * classSync hands its callback the socket-package ClassStateBean, not the nested one in the
     * review RoomInfo.
     */
    void classSync(String result, DataCallBack<ClassStateBean> callBack);

    /**
     * 服务器返回
     */
    void serverResponse(Object data, int[] canvasInfo, DataCallBack<ModelPageChange> callBack);

    /**
     * 记录画笔某次操作
     *
     * @param eventName
     * @param mouseAction
     * @param userType
     */
    void saveDrawData(String eventName, MouseAction mouseAction, String userType);

    /**
     * 加载背景图
     *
     * @param path
     */
    void loadPic(String path, DataCallBack<BgImgInfo> callBack);

    /**
     * 创建新页面
     *
     * @param uid
     */
    void pageNew(String uid);

    /**
     * 删除页面
     *
     * @param uid
     */
    void pageRemove(String uid);

    /**
     * 切换页面
     *
     * @param uid
     */
    void pageChange(String uid, DataCallBack<ModelPageChange> callBack);

    /**
     * 缩放或旋转
     */
    void rotateOrScale(String jsonStr, boolean isRotate, DataCallBack<RotateOrScale> callBack);

    /**
     * 课件移除
     *
     * @param uid
     */
    void slideRemove(String uid);

    /**
     * 课件新增
     *
     * @param uid
     */
    void slideNew(String uid);

    /**
     * 课件切换
     *
     * @param uid
     */
    void slideChange(String uid);


    /**
     * 记录背景图信息
     *
     * @param wh
     */
    void saveBgImgBeanInfo(int[] wh, DataCallBack<BgImgInfo> callBack);

    /**
     * 移除图片
     *
     * @param imageUrl
     */
    void removePic(String imageUrl, DataCallBack<BgImgInfo> callBack);

    /**
     * setPointXY is the only method here whose callback carries a Float; like the others it
     * returns void, so the value arrives only through the callback.
     */
    void setPointXY(final int wx, final int hy, DataCallBack<Float> callBack);

    /**
     * @param eventName
     * @param userType
     */
    void AddSpecialDrawToHistory(String eventName, String userType);

    void saveLessonToken(String token);//保存课堂token

    String getLessonToken();

    String getUserUid();

    /**
     * 获取操作日志路径
     *
     * @return
     */
    String getLogFilePath();

    String getOldPageChangeData();

    void setImageInfo(ImageInfo info);

    /**
     * bg图片信息
     *
     * @return
     */
    BgImgInfo getBgImgInfo();

    UserInfo getUserInfo();

    JoinRoomRet getJoinRoomRet();

    /**
     * Returns the RoomInfo from the socket bean package, which is a different class from the
     * review-model RoomInfo with the same simple name.
     */
    RoomInfo getRoomInfo();
}
