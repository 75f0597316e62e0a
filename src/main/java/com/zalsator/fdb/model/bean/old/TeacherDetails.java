/*
 * Holds one free-text string and five string lists. Getters return the stored list references
 * directly, and setters keep the caller's list without copying, so both sides share and can modify
 * one list.
 */
package com.zalsator.fdb.model.bean.old;

import java.util.List;

public class TeacherDetails {
    /**
     * All six fields are null until set, so callers must null-check before reading text or
     * iterating a list.
     */
    private String selfIntroduction;
    /**
     * A list may be null, empty or filled; nothing here tells these cases apart or removes
     * duplicate entries.
     */
    private List<String> tags;
    private List<String> teachingAchievement;
    private List<String> otherSpecialties;
    private List<String> lecturerStyle;
    private List<String> teachTags;

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public void setSelfIntroduction(String selfIntroduction) {
        this.selfIntroduction = selfIntroduction;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTeachingAchievement() {
        return teachingAchievement;
    }

    public void setTeachingAchievement(List<String> teachingAchievement) {
        this.teachingAchievement = teachingAchievement;
    }

    public List<String> getOtherSpecialties() {
        return otherSpecialties;
    }

    public void setOtherSpecialties(List<String> otherSpecialties) {
        this.otherSpecialties = otherSpecialties;
    }

    public List<String> getLecturerStyle() {
        return lecturerStyle;
    }

    public void setLecturerStyle(List<String> lecturerStyle) {
        this.lecturerStyle = lecturerStyle;
    }

    public List<String> getTeachTags() {
        return teachTags;
    }

    public void setTeachTags(List<String> teachTags) {
        this.teachTags = teachTags;
    }
}
