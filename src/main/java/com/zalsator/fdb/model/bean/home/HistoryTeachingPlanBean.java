package com.zalsator.fdb.model.bean.home;

import com.zalsator.fdb.model.bean.course.PlanLessonsBean;

import java.util.List;

/**
 * Past teaching plans of a student.
 */
public class HistoryTeachingPlanBean {
    private List<TeachPlansBean> teachPlans;

    public List<TeachPlansBean> getTeachPlans() {
        return teachPlans;
    }

    /**
     * One past plan: its stage number and dates, and the plan itself. It has the fields of
     * NewTeachingPlanBean, so TeachingPlanFragment hands it to HistoryTeachingPlanDetailActivity as
     * JSON, which reads it back as that type.
     */
    public static class TeachPlansBean {
        private int subjectType;
        private int stage;
        private List<PlanLessonsBean> planLessons;
        private String teacherName;
        /**
         * "yyyy-MM-dd HH:mm:ss"; equal to createAt until the plan is edited.
         */
        private String modifyAt;
        private String createAt;

        public int getStage() {
            return stage;
        }

        public String getModifyAt() {
            return modifyAt;
        }

        public String getCreateAt() {
            return createAt;
        }
    }
}
