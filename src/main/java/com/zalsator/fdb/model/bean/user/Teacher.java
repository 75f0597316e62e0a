package com.zalsator.fdb.model.bean.user;

/**
 * One of the student's teachers (ServerApi.getTeacher: lesson teachers; getHeadTeacher: head
 * teachers), as MyTeacherActivity shows it.
 */
public class Teacher {
    private String name;
    /**
     * Head image URL.
     */
    private String headimg;
    /**
     * Subject name such as "数学"; may be empty for a head teacher.
     */
    private String subject_str;
    /**
     * The teacher's college.
     */
    private String college;
    /**
     * Phone number to call; may be empty.
     */
    private String phone;

    public String getName() {
        return name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getSubject_str() {
        return subject_str;
    }

    public String getCollege() {
        return college;
    }

    public String getPhone() {
        return phone;
    }
}
