package com.zalsator.fdb.event.course;

import com.zalsator.fdb.model.bean.user.UserCenter;

/**
 * Message to MainActivity. mType 1 asks it to open the course plan; 2 hands it the user centre just
 * loaded (set through setUserCenter).
 */
public class MainCourseEvent {
    private int mType;
    private UserCenter mUserCenter;

    public MainCourseEvent(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public UserCenter getUserCenter() {
        return mUserCenter;
    }

    public void setUserCenter(UserCenter userCenter) {
        mUserCenter = userCenter;
    }
}
