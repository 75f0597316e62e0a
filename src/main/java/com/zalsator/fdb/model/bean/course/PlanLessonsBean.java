package com.zalsator.fdb.model.bean.course;

/**
 * One lesson of a teaching plan.
 */
public class PlanLessonsBean {
    private boolean isUsed;
    private String lessonContent;
    private String timeSpace;
    /**
     * "yyyy-MM-dd HH:mm:ss"; may be null or empty.
     */
    private String startTime;

    public boolean isIsUsed() {
        return isUsed;
    }

    public String getLessonContent() {
        return lessonContent;
    }

    public String getTimeSpace() {
        return timeSpace;
    }

    public String getStartTime() {
        return startTime;
    }
}
