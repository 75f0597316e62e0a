package com.zalsator.fdb.model.bean.home;

/**
 * Reply of ServerApi.getTeacherList. Nothing in the app reads a member of it yet, so it maps no field.
 */
public class TeacherJudgeListBean {
}
