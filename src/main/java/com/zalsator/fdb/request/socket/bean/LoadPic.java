package com.zalsator.fdb.request.socket.bean;

/**
 * A background image put on a page ("load.pic"): its address, size, rotation in degrees and
 * position, in remote canvas units. JSON: {"slideUID": "...", "pageUID": "...", "src": "...",
 * "width": 0, "height": 0, "rotate": 0, "x": 0, "y": 0}.
 */
public class LoadPic {
    private String slideUID;
    private String pageUID;
    private String src;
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

    public String getSrc() {
        return src;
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
