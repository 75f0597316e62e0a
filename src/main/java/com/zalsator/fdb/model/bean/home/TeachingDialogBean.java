package com.zalsator.fdb.model.bean.home;

import com.zalsator.fdb.model.bean.course.PlanLessonsBean;

import java.util.List;

/**
 * A new teaching plan (ServerApi.getNewTeachingPlanDialog). HomeFragment hands it to the detail
 * screen as JSON, which reads it back as NewTeachingPlanBean, so the fields carry the same names.
 */
public class TeachingDialogBean {
    private int subjectType;
    private int stage;
    private List<PlanLessonsBean> planLessons;
    private String teacherName;
    private String modifyAt;
    private String createAt;
}
