/*
 * Wraps the user info of the user-center reply; null when that entry is missing.
 */
package com.zalsator.fdb.model.bean.user;

import com.zalsator.fdb.model.bean.login.UserInfoBean;

/**
 * Reply of ServerApi.getUserCenter.
 */
public class UserCenter {
    private UserInfoBean user_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }
}
