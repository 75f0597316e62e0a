package com.zalsator.fdb.request.socket.bean;

/**
 * A page added to or removed from a slide ("page.new", "page.remove"), and the sender of a
 * "clean.canvas", "undo.canvas" or "redo.canvas" action (only userType is set then).
 * JSON: {"slideUID": "...", "pageUID": "...", "pageTitle": "...", "pageIndex": 0,
 * "userType": "..."}.
 */
public class PageNew {
    private String userType;
    private String slideUID;
    private String pageUID;
    private String pageTitle;
    private int pageIndex;

    public String getUserType() {
        return userType;
    }

    public String getSlideUID() {
        return slideUID;
    }

    public String getPageUID() {
        return pageUID;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
