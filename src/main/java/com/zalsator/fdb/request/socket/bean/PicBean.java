package com.zalsator.fdb.request.socket.bean;

/**
 * The background image of a page after it was resized, moved or rotated ("resize.background",
 * "rotate.background"), or the page whose background was removed ("remove.background"); sizes and
 * positions in remote canvas units. JSON: {"slideUID": "...", "pageUID": "...", "width": 0,
 * "height": 0, "rotate": 0, "x": 0, "y": 0}.
 */
public class PicBean {
    private String slideUID;
    private String pageUID;
    private int width;
    private int height;
    private int rotate;
    private int x;
    private int y;

    public String getSlideUID() {
        return slideUID;
    }

    public String getPageUID() {
        return pageUID;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotate() {
        return rotate;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
