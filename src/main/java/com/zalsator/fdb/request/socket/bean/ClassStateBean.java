package com.zalsator.fdb.request.socket.bean;

/**
 * State of the class in the room ("class_state" of the room info and of a class sync message),
 * e.g. {"state": "UNSTARTED"}.
 */
public class ClassStateBean {
    private String state;

    public String getState() {
        return state;
    }
}
