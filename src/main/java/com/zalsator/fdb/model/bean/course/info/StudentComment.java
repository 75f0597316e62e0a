package com.zalsator.fdb.model.bean.course.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The student's comment on a lesson: star scores, two service questions, a text, and the reply to
 * it. The same keys are sent by {@link #getJson()} and read back from ServerApi.getStudentComment.
 */
public class StudentComment {
    private String brief;
    private int lessonCategory;
    /**
     * 0 unless the lesson is of category 1.
     */
    private int scoreForHeadteacher;
    /**
     * 0 when the lesson is of category 1.
     */
    private int scoreForSales;
    private int scoreForTeacher;
    private boolean serviceHeadteacherMissingConnection;
    private boolean serviceTeacherLate;
    /**
     * Reply to the comment; only the server sets it.
     */
    private String response;

    public StudentComment(String brief, int lessonCategory, int scoreForHeadteacher, int scoreForSales,
                          int scoreForTeacher, boolean serviceHeadteacherMissingConnection,
                          boolean serviceTeacherLate) {
        this.brief = brief;
        this.lessonCategory = lessonCategory;
        this.scoreForHeadteacher = scoreForHeadteacher;
        this.scoreForSales = scoreForSales;
        this.scoreForTeacher = scoreForTeacher;
        this.serviceHeadteacherMissingConnection = serviceHeadteacherMissingConnection;
        this.serviceTeacherLate = serviceTeacherLate;
    }

    public String getBrief() {
        return brief;
    }

    public int getScoreForHeadteacher() {
        return scoreForHeadteacher;
    }

    public int getScoreForSales() {
        return scoreForSales;
    }

    public int getScoreForTeacher() {
        return scoreForTeacher;
    }

    public boolean isServiceHeadteacherMissingConnection() {
        return serviceHeadteacherMissingConnection;
    }

    public boolean isServiceTeacherLate() {
        return serviceTeacherLate;
    }

    public String getResponse() {
        return response;
    }

    /**
     * The comment as the "evaluate" field of ServerApi.saveComment, keyed by the field names
     * (response is not sent). A null brief is left out. Returns null only after a JSONException.
     */
    public JSONObject getJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("brief", brief);
            json.put("lessonCategory", lessonCategory);
            json.put("scoreForHeadteacher", scoreForHeadteacher);
            json.put("scoreForSales", scoreForSales);
            json.put("scoreForTeacher", scoreForTeacher);
            json.put("serviceHeadteacherMissingConnection", serviceHeadteacherMissingConnection);
            json.put("serviceTeacherLate", serviceTeacherLate);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
