/*
 * Holds one teacher's comment for reading only. There is no constructor with arguments and no
 * setter, so each field keeps its default (0 or null) unless something fills it by reflection,
 * such as a JSON mapper.
 */
package com.zalsator.fdb.model.bean.course.info;

/**
 * The teacher's comment on a lesson: four scores from 1 to 5 and three texts.
 */
public class TeacherComment {
    /**
     * A score of 0 is outside the range from 1 to 5 and means the value was never filled.
     */
    private int score_attention;
    private int score_active;
    private int score_driving;
    private int score_accept;
    private String summary;
    private String weak;
    private String arrangement;

    public int getScore_attention() {
        return score_attention;
    }

    public int getScore_active() {
        return score_active;
    }

    public int getScore_driving() {
        return score_driving;
    }

    public int getScore_accept() {
        return score_accept;
    }

    public String getSummary() {
        return summary;
    }

    public String getWeak() {
        return weak;
    }

    public String getArrangement() {
        return arrangement;
    }
}
