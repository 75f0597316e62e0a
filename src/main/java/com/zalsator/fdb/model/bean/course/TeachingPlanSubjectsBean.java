package com.zalsator.fdb.model.bean.course;

import java.util.List;

/**
 * Subjects of the student's teaching plans (ServerApi.getSubjects).
 */
public class TeachingPlanSubjectsBean {
    /**
     * Code of the current subject, as a decimal string.
     */
    private String subjectType;
    /**
     * Codes of all subjects with a plan.
     */
    private List<Integer> subjectTypeList;

    public String getSubjectType() {
        return subjectType;
    }

    public List<Integer> getSubjectTypeList() {
        return subjectTypeList;
    }
}
