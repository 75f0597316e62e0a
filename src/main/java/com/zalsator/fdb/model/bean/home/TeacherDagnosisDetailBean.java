package com.zalsator.fdb.model.bean.home;

/**
 * One evaluated teacher (ServerApi.getTeacherJudgeDetail): the row of the evaluation list and the
 * evaluation itself.
 */
public class TeacherDagnosisDetailBean extends TeacherJudgeBean {
    private String diagnosis;

    public String getDiagnosis() {
        return diagnosis;
    }
}
