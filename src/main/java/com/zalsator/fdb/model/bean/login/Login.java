package com.zalsator.fdb.model.bean.login;

/**
 * Reply of the login and register requests: the session token and the user.
 */
public class Login {
    private String user_token;
    private UserInfoBean user_info;

    public String getUser_token() {
        return user_token;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }
}
