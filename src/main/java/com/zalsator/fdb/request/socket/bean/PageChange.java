package com.zalsator.fdb.request.socket.bean;

/**
 * The page now shown ("page.change"): its slide and the new page.
 * JSON: {"slideUID": "...", "newUID": "..."}.
 */
public class PageChange {
    private String slideUID;
    private String newUID;

    public String getSlideUID() {
        return slideUID;
    }

    public String getNewUID() {
        return newUID;
    }
}
