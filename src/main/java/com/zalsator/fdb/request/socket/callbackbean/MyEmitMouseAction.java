/*
 * Pairs the JoinRoomRet from a room join with the RoomInfo, so one object can be passed on after a
 * successful join. Both fields are package-private; the constructor sets them together, and the
 * setters replace them one at a time.
 */
package com.zalsator.fdb.request.socket.callbackbean;

import com.zalsator.fdb.request.socket.bean.JoinRoomRet;
import com.zalsator.fdb.request.socket.bean.RoomInfo;

/**
 *  开启socket请求，登录成功，加入房间成功。
 *  后面的鼠标动作数据，从这里拿。
 */
public class MyEmitMouseAction {
    JoinRoomRet mJoinRoomRet;
    RoomInfo mRoomInfo;

    public MyEmitMouseAction(JoinRoomRet joinRoomRet, RoomInfo roomInfo) {
        mJoinRoomRet = joinRoomRet;
        mRoomInfo = roomInfo;
    }

    public JoinRoomRet getJoinRoomRet() {
        return mJoinRoomRet;
    }

    public void setJoinRoomRet(JoinRoomRet joinRoomRet) {
        mJoinRoomRet = joinRoomRet;
    }

    public RoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        mRoomInfo = roomInfo;
    }
}
