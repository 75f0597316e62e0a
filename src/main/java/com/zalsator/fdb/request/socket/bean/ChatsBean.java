package com.zalsator.fdb.request.socket.bean;

/**
 * One chat message of the class: the sender's type ("teacher", "student" or empty), name and id,
 * and the text. JSON: {"userType": "...", "userName": "...", "userID": "...", "msg": "..."}.
 */
public class ChatsBean {
    private String userType;
    private String userName;
    private String userID;
    private String msg;

    public String getUserType() {
        return userType;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserID() {
        return userID;
    }

    public String getMsg() {
        return msg;
    }
}
