package com.zalsator.fdb.model.bean.home;

/**
 * Reply of ServerApi.getRecommendTeachers. Nothing in the app reads a member of it yet, so it maps no field.
 */
public class RecommendTeacherBean {
}
