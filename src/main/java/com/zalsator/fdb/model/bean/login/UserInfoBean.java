package com.zalsator.fdb.model.bean.login;

/**
 * The signed-in user, as login and the user centre return it.
 */
public class UserInfoBean {
    private String uid;
    private int id;
    /**
     * Account (phone number).
     */
    private String user_name;
    private boolean can_audition;
    private String headimg;
    private String grade_str;
    private int grade;
    private String nick;
    private String connect_phone;
    private String school_str;
    private int place_id;
    private String place_str;
    /**
     * Balance as text, such as "12.5元".
     */
    private String cosume_dayipoint;
    /**
     * Number of finished lessons not yet commented on.
     */
    private int noCommentLessonCount;
    /**
     * Token of a lesson waiting for a comment.
     */
    private String lesson_token;

    public String getUid() {
        return uid;
    }

    public int getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isCan_audition() {
        return can_audition;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getGrade_str() {
        return grade_str;
    }

    public int getGrade() {
        return grade;
    }

    public String getNick() {
        return nick;
    }

    public String getConnect_phone() {
        return connect_phone;
    }

    public String getSchool_str() {
        return school_str;
    }

    public int getPlace_id() {
        return place_id;
    }

    public String getPlace_str() {
        return place_str;
    }

    public String getCosume_dayipoint() {
        return cosume_dayipoint;
    }

    public int getNoCommentLessonCount() {
        return noCommentLessonCount;
    }

    public String getLesson_token() {
        return lesson_token;
    }
}
