package com.zalsator.fdb.model.bean.practice;

/**
 * One row of the question bank's search options: a phase, subject, grade and its editions.
 */
public class OptionListBean {
    private int pharseId;
    private String pharseName;
    private int subjectId;
    private String subjectName;
    private int gradeId;
    /**
     * May be null: the row then adds no grade.
     */
    private String gradeName;
    /**
     * Comma-separated edition ids, such as "3,7"; may be null or empty.
     */
    private String editionIds;
    /**
     * Comma-separated edition names, in the order of editionIds.
     */
    private String editionNames;

    public int getPharseId() {
        return pharseId;
    }

    public String getPharseName() {
        return pharseName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getEditionIds() {
        return editionIds;
    }

    public String getEditionNames() {
        return editionNames;
    }
}
