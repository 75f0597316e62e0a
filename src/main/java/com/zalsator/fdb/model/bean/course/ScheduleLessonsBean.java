package com.zalsator.fdb.model.bean.course;

/**
 * One lesson of the schedule list.
 */
public class ScheduleLessonsBean {
    private int lesson_category;
    private String lesson_token;
    /**
     * 1 or 3 not started, 2 in class, 4 or 5 finished.
     */
    private int status;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String start_time;
    /**
     * End time, same format as start_time (the key is spelled this way).
     */
    private String end_rime;
    private String teacher_headimg;
    private String subject_str;
    private String title;
    private String teacher_name;
    private String teacher_college;
    /**
     * 0 not commented, 1 commented.
     */
    private int commentStatus;

    public int getLesson_category() {
        return lesson_category;
    }

    public String getLesson_token() {
        return lesson_token;
    }

    public int getStatus() {
        return status;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_rime() {
        return end_rime;
    }

    public String getTeacher_headimg() {
        return teacher_headimg;
    }

    public String getSubject_str() {
        return subject_str;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_college() {
        return teacher_college;
    }

    public int getCommentStatus() {
        return commentStatus;
    }
}
