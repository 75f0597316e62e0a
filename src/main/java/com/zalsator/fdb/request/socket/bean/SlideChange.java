package com.zalsator.fdb.request.socket.bean;

/**
 * The slide now shown ("slide.change"). JSON: {"newUID": "..."}.
 */
public class SlideChange {
    private String newUID;

    public String getNewUID() {
        return newUID;
    }
}
