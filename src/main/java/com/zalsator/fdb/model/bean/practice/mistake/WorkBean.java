package com.zalsator.fdb.model.bean.practice.mistake;

/**
 * Parameters of the web practice page, sent to it as Base64 of this object's JSON.
 */
public class WorkBean {
    private String token;
    private int subject_id;
    private int stu_grade;
    private String stu_name;
    private int stu_id;
    private String base_id;
    private String base_name;
    /**
     * Id as text, or "" when there is none.
     */
    private String edition_id;
    private String edition_name;
    /**
     * Id as text, or "" when there is none.
     */
    private String grade_id;
    private String grade_name;

    public void setToken(String token) {
        this.token = token;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public void setStu_grade(int stu_grade) {
        this.stu_grade = stu_grade;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }

    public void setBase_id(String base_id) {
        this.base_id = base_id;
    }

    public void setBase_name(String base_name) {
        this.base_name = base_name;
    }

    public void setEdition_id(String edition_id) {
        this.edition_id = edition_id;
    }

    public void setEdition_name(String edition_name) {
        this.edition_name = edition_name;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }
}
