package com.zalsator.fdb.request.socket.bean;

/**
 * Someone joined the room: their type ("teacher", "student", ...) and name.
 * JSON: {"userType": "...", "userName": "..."}.
 */
public class JoinRoomBean {
    private String userType;
    private String userName;

    public String getUserType() {
        return userType;
    }

    public String getUserName() {
        return userName;
    }
}
