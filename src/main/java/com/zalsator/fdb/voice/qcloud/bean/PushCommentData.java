/*
 * Plain bean for a lesson comment push: a lesson token string and an integer lesson category, each
 * with a getter and setter.
 */
package com.zalsator.fdb.voice.qcloud.bean;

public class PushCommentData {

    /**
     * lessonToken : <lesson-token>
     * lessonCategory : 1
     */

    private String lessonToken;
    /**
     * As an int, it reads 0 until it is set.
     */
    private int lessonCategory;

    public String getLessonToken() {
        return lessonToken;
    }

    public void setLessonToken(String lessonToken) {
        this.lessonToken = lessonToken;
    }

    public int getLessonCategory() {
        return lessonCategory;
    }

    public void setLessonCategory(int lessonCategory) {
        this.lessonCategory = lessonCategory;
    }
}
