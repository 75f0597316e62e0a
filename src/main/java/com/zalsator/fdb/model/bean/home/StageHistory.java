/*
 * A read-only record of one stage summary. It says who wrote it for which student, and gives the
 * stage test, its result and the change to the plan. There is no constructor with arguments and no
 * setter, so the fields stay 0 or null unless something fills them by reflection, such as a mapper
 * reading a StageHistoryBean page.
 */
package com.zalsator.fdb.model.bean.home;

/**
 * One stage summary written by the teacher.
 */
public class StageHistory {
    private int id;
    private String stageTitle;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String createTime;
    private String studentName;
    private String headUrl;
    /**
     * Grade code as a decimal string; empty or "0" when unknown.
     */
    private String grade;
    /**
     * Subject arrives as an int code, while grade arrives as a string.
     */
    private int subject;
    private String teacherName;
    private String stageTestContent;
    private String stageTestResult;
    private String planAdjustment;

    /**
     * Returns 0 when the reply carried no id.
     */
    public int getId() {
        return id;
    }

    public String getStageTitle() {
        return stageTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getGrade() {
        return grade;
    }

    public int getSubject() {
        return subject;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getStageTestContent() {
        return stageTestContent;
    }

    public String getStageTestResult() {
        return stageTestResult;
    }

    public String getPlanAdjustment() {
        return planAdjustment;
    }
}
