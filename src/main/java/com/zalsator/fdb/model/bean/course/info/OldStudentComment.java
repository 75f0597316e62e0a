package com.zalsator.fdb.model.bean.course.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The student's comment on a lesson in the old form: five scores from 1 to 5 and two texts. The
 * same keys are sent by {@link #getJson()} and read back from ServerApi.getOldStudentComment.
 */
public class OldStudentComment {
    private int score_summary;
    private int score_ontime;
    private int score_prepare_lesson;
    private int score_answer;
    private int score_attitude;
    /**
     * 总体评价.
     */
    private String lesson_summary;
    /**
     * 对老师的评价.
     */
    private String teacher_summary;

    public OldStudentComment(int score_summary, int score_ontime, int score_prepare_lesson, int score_answer,
                             int score_attitude, String lesson_summary, String teacher_summary) {
        this.score_summary = score_summary;
        this.score_ontime = score_ontime;
        this.score_prepare_lesson = score_prepare_lesson;
        this.score_answer = score_answer;
        this.score_attitude = score_attitude;
        this.lesson_summary = lesson_summary;
        this.teacher_summary = teacher_summary;
    }

    public int getScore_summary() {
        return score_summary;
    }

    public int getScore_ontime() {
        return score_ontime;
    }

    public int getScore_prepare_lesson() {
        return score_prepare_lesson;
    }

    public int getScore_answer() {
        return score_answer;
    }

    public int getScore_attitude() {
        return score_attitude;
    }

    public String getLesson_summary() {
        return lesson_summary;
    }

    public String getTeacher_summary() {
        return teacher_summary;
    }

    /**
     * The comment as the "evaluate" field of ServerApi.saveComment, keyed by the field names. A
     * null text is left out. Returns null only after a JSONException.
     */
    public JSONObject getJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("score_summary", score_summary);
            json.put("score_ontime", score_ontime);
            json.put("score_prepare_lesson", score_prepare_lesson);
            json.put("score_answer", score_answer);
            json.put("score_attitude", score_attitude);
            json.put("lesson_summary", lesson_summary);
            json.put("teacher_summary", teacher_summary);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
