package com.zalsator.fdb.model.bean.user;

/**
 * Start and end of an hour slot, "HH:00:00".
 */
public class SpaceListBean {
    private String start;
    private String end;

    public SpaceListBean(String start, String end) {
        this.start = start;
        this.end = end;
    }
}
