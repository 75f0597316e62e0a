package com.zalsator.fdb.model.bean.course;

import com.zalsator.fdb.model.bean.course.info.LessonsBean;

import java.util.List;

/**
 * One page of the course list (ServerApi.getCourse). A page holding page_size lessons may
 * have a next page.
 */
public class Courses {
    private List<LessonsBean> lessons;
    private int page_size;

    public List<LessonsBean> getLessons() {
        return lessons;
    }

    public int getPage_size() {
        return page_size;
    }
}
