/*
 * Wraps a JoinRoomRet together with a flag that tells whether a teacher entered the room.
 */
package com.zalsator.fdb.request.socket.callbackbean;

import com.zalsator.fdb.request.socket.bean.JoinRoomRet;

/**
 *  开启socket请求，登录成功，加入房间成功。
 */
public class MyJoinRoomRet {
    JoinRoomRet mJoinRoomRet;
    boolean mIsTeacherEnterRoom;

    /**
     * This single-argument form leaves the teacher flag false, so a caller that needs it true must
     * use the two-argument constructor or call setTeacherEnterRoom.
     */
    public MyJoinRoomRet(JoinRoomRet joinRoomRet) {
        mJoinRoomRet = joinRoomRet;
    }

    public MyJoinRoomRet(JoinRoomRet joinRoomRet, boolean isTeacherEnterRoom) {
        mJoinRoomRet = joinRoomRet;
        mIsTeacherEnterRoom = isTeacherEnterRoom;
    }

    public JoinRoomRet getJoinRoomRet() {
        return mJoinRoomRet;
    }

    public void setJoinRoomRet(JoinRoomRet joinRoomRet) {
        mJoinRoomRet = joinRoomRet;
    }

    public boolean isTeacherEnterRoom() {
        return mIsTeacherEnterRoom;
    }

    public void setTeacherEnterRoom(boolean teacherEnterRoom) {
        mIsTeacherEnterRoom = teacherEnterRoom;
    }
}
