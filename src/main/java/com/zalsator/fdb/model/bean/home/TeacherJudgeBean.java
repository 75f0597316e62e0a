/*
 * One read-only row of the teacher evaluation list. RecommendTeacherBean uses it for its pages,
 * and TeacherDagnosisDetailBean extends it with the evaluation text.
 */
package com.zalsator.fdb.model.bean.home;

import java.util.List;

/**
 * One teacher of the teacher evaluation list.
 */
public class TeacherJudgeBean {
    private int teacherId;
    private String teacherName;
    private String headImage;
    private String school;
    private String teachTrait;
    /**
     * Null when the reply has no label field, so check it before iterating.
     */
    private List<String> label;

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getSchool() {
        return school;
    }

    public String getTeachTrait() {
        return teachTrait;
    }

    public List<String> getLabel() {
        return label;
    }
}
