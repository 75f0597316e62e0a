package com.zalsator.fdb.request.socket.bean;

import java.util.List;

/**
 * One finished stroke of a page history: its style, its points as [x, y] pairs in the remote
 * canvas units, and the text of a text stroke (exdata). A style whose tool is "clean.canvas",
 * "undo.canvas" or "redo.canvas" marks that action instead of a stroke and has no points.
 * JSON: {"style": {...}, "points": [[x, y], ...], "exdata": "..."}.
 */
public class HistoryBean {
    private StyleBean style;
    private List<List<Integer>> points;
    private String exdata;

    public StyleBean getStyle() {
        return style;
    }

    public void setStyle(StyleBean style) {
        this.style = style;
    }

    public List<List<Integer>> getPoints() {
        return points;
    }

    /**
     * Keeps the given list, so points added to it later belong to this stroke.
     */
    public void setPoints(List<List<Integer>> points) {
        this.points = points;
    }

    public String getExdata() {
        return exdata;
    }

    public void setExdata(String exdata) {
        this.exdata = exdata;
    }
}
