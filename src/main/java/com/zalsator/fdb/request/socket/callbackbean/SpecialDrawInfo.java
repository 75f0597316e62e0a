/*
 * Carries two strings, a draw type and a user type. The one constructor sets both, and setters can
 * change them later; neither value is checked.
 */
package com.zalsator.fdb.request.socket.callbackbean;

/**
 * 第一次draw动作
 * 根据这个开始画图，是public还是个人
 * 是个人时，根据userid再来分开
 */
public class SpecialDrawInfo {
    /**  socket接口，第一次画数据信息 */
    public String mDrawType;
    public String mUserType;

    public SpecialDrawInfo(String drawType, String userType) {
        mDrawType = drawType;
        mUserType = userType;
    }

    public String getDrawType() {
        return mDrawType;
    }

    public void setDrawType(String drawType) {
        mDrawType = drawType;
    }

    public String getUserType() {
        return mUserType;
    }

    public void setUserType(String userType) {
        mUserType = userType;
    }
}
