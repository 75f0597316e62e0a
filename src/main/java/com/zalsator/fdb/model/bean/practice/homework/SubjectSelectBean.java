/*
 * Subject selection that takes an int code and derives its display name on each call, using the
 * general subject lookup.
 */
package com.zalsator.fdb.model.bean.practice.homework;

import com.zalsator.fdb.utils.CourseUtils;

public class SubjectSelectBean {
    private String subjectName;
    private int subject;

    public SubjectSelectBean(int  subject) {
        this.subject = subject;
    }

    public String getSubjectName() {
        // A non-empty subjectName wins. Otherwise -1 yields 全部, and every other code, including 0,
        // goes to CourseUtils.getSubjectName, so changing subject through its setter changes the
        // name returned.
        if (subjectName != null && !subjectName.isEmpty()) {
            return subjectName;
        } else {
            if (subject == -1)
                return "全部";
            else
                return CourseUtils.getSubjectName(subject);
        }
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }
}
