package com.zalsator.fdb.model.bean.user;

import java.util.List;

/**
 * One weekday of the free-time grid.
 */
public class FreeDate {
    /**
     * Weekday label, such as "一".
     */
    private String week;
    /**
     * The hour slots of that day.
     */
    private List<FreeTimeAdapterBean> timeList;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public List<FreeTimeAdapterBean> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<FreeTimeAdapterBean> timeList) {
        this.timeList = timeList;
    }
}
