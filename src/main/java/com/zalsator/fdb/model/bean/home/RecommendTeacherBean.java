package com.zalsator.fdb.model.bean.home;

import java.util.List;

/**
 * One page of the recommended teachers (ServerApi.getRecommendTeachers), rows of the evaluation
 * list's shape.
 */
public class RecommendTeacherBean {
    private List<TeacherJudgeBean> records;

    public List<TeacherJudgeBean> getRecords() {
        return records;
    }
}
