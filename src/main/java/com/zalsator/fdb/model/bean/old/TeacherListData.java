package com.zalsator.fdb.model.bean.old;

/**
 * Reply of ServerApi.getHomePageTeacherList. Nothing in the app reads a member of it yet, so it maps no field.
 */
public class TeacherListData {
}
