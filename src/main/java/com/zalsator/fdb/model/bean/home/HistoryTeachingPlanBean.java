package com.zalsator.fdb.model.bean.home;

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
     * One past plan: its stage number and dates.
     */
    public static class TeachPlansBean {
        private int stage;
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
