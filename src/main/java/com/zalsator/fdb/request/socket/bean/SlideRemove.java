package com.zalsator.fdb.request.socket.bean;

/**
 * A slide taken out of the room ("slide.remove"). JSON: {"slideUID": "..."}.
 */
public class SlideRemove {
    private String slideUID;

    public String getSlideUID() {
        return slideUID;
    }
}
