package com.zalsator.fdb.request.socket.bean;

/**
 * One pointer step of a stroke ("mousedown.canvas", "mousemove.draw", "mouseup.canvas"): the
 * stroke style, who draws ("teacher" or "student"), the point in remote canvas units and, on
 * mouseup of a text stroke, its text. JSON: {"style": {...}, "userType": "...", "x": 0, "y": 0,
 * "exdata": "..."}.
 */
public class MouseAction {
    private StyleBean style;
    private String userType;
    private int x;
    private int y;
    private String exdata;

    public StyleBean getStyle() {
        return style;
    }

    public String getUserType() {
        return userType;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getExdata() {
        return exdata;
    }
}
