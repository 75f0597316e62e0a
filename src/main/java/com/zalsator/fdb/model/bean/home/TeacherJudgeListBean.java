package com.zalsator.fdb.model.bean.home;

import java.util.List;

/**
 * One page of the evaluated teachers (ServerApi.getTeacherList) and how many there are in all.
 */
public class TeacherJudgeListBean {
    private List<TeacherJudgeBean> records;
    private int total;

    public List<TeacherJudgeBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
