package com.zalsator.fdb.model.bean.old;

import com.zalsator.fdb.model.bean.course.PlanLessonsBean;

import java.util.List;

/**
 * A teaching plan of one stage, read from the JSON that HistoryTeachingPlanDetailActivity gets.
 */
public class NewTeachingPlanBean {
    private int subjectType;
    private int stage;
    private List<PlanLessonsBean> planLessons;
    private String teacherName;
    /**
     * "yyyy-MM-dd HH:mm:ss"; equal to createAt until the plan is edited.
     */
    private String modifyAt;
    private String createAt;

    public int getSubjectType() {
        return subjectType;
    }

    public int getStage() {
        return stage;
    }

    public List<PlanLessonsBean> getPlanLessons() {
        return planLessons;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getModifyAt() {
        return modifyAt;
    }

    public String getCreateAt() {
        return createAt;
    }
}
