/*
 * Subject selection that takes an int code and derives its display name on each call.
 */
package com.zalsator.fdb.model.bean.practice.homework;

import com.zalsator.fdb.utils.CourseUtils;

public class SubjectLessonQuestioinSelectBean {
    private String subjectName;
    private int subject;

    public SubjectLessonQuestioinSelectBean(int subject) {
        this.subject = subject;
    }

    public String getSubjectName() {
        // A non-empty subjectName is returned first. Otherwise code -1 gives the fixed label 全部,
        // and any other code is looked up through CourseUtils.getSubjectLessonQuestionName. For
        // example, subject 5 returns whatever that method maps 5 to.
        if (subjectName != null && !subjectName.isEmpty()) {
            return subjectName;
        } else {
            if (subject == -1)
                return "全部";
            else
                return CourseUtils.getSubjectLessonQuestionName(subject);
        }
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }
}
