package com.zalsator.fdb.model.bean.course;

import java.util.List;

/**
 * One page of the schedule for a date range (ServerApi.getDateCourseList).
 */
public class ClassScheduleBean {
    private int total;
    private int page_size;
    private List<ScheduleLessonsBean> lessons;

    public int getTotal() {
        return total;
    }

    public int getPage_size() {
        return page_size;
    }

    public List<ScheduleLessonsBean> getLessons() {
        return lessons;
    }
}
