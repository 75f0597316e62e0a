package com.zalsator.fdb.model.bean.practice.mistake;

/**
 * Parameters of the web result page: those of WorkBean plus the work it shows.
 */
public class WorkResultBean extends WorkBean {
    private String lessonToken;
    private int homeworkId;
    /**
     * 1 homework, 2 question-bank practice.
     */
    private int type;

    public void setLessonToken(String lessonToken) {
        this.lessonToken = lessonToken;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
