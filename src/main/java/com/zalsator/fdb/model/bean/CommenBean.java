package com.zalsator.fdb.model.bean;

/**
 * Envelope of every server reply: {"retcode": int, "msg": String, "data": T}.
 * retcode 1 means success and data holds the payload; -11 means the token is no longer valid.
 */
public class CommenBean<T> {
    private int retcode;
    private String msg;
    private T data;

    public int getRetcode() {
        return retcode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
