package com.zalsator.fdb.request.socket.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing history of one user (teacher or student) on one page, oldest first. A page's
 * "teacher" and "student" objects are read into this class: {"realHistory": [HistoryBean...]}.
 */
public class PickleBean {
    private List<HistoryBean> realHistory;

    private PickleBean() {
        realHistory = new ArrayList<>();
    }

    /**
     * A new history with no entries.
     */
    public static PickleBean getPickleObject() {
        return new PickleBean();
    }

    /**
     * The history list itself (not a copy); an object read without "realHistory" gets an empty
     * list here.
     */
    public List<HistoryBean> getRealHistory() {
        if (realHistory == null) {
            realHistory = new ArrayList<>();
        }
        return realHistory;
    }

    public void setRealHistory(List<HistoryBean> realHistory) {
        this.realHistory = realHistory;
    }

    /**
     * Appends one entry at the end of the history.
     */
    public void addHisroty(HistoryBean historyBean) {
        getRealHistory().add(historyBean);
    }
}
