/*
 * Push message payload holding a category and the comment data as a raw JSON string. Per the
 * sample, that string's fields match PushCommentData.
 */
package com.zalsator.fdb.voice.qcloud.bean;

public class GetuiMsgBean {

    /**
     * pushCategory : COMMENT_ALL
     * pushStudentCommentData : {"lessonToken":"<lesson-token>","lessonCategory":1}
     */

    private String pushCategory;
    /**
     * Kept as a string, so lessonToken and lessonCategory need a second parse to read.
     */
    private String pushStudentCommentData;

    public String getPushCategory() {
        return pushCategory;
    }

    public void setPushCategory(String pushCategory) {
        this.pushCategory = pushCategory;
    }

    public String getPushStudentCommentData() {
        return pushStudentCommentData;
    }

    public void setPushStudentCommentData(String pushStudentCommentData) {
        this.pushStudentCommentData = pushStudentCommentData;
    }


}
