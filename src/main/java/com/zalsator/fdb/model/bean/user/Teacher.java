package com.zalsator.fdb.model.bean.user;

/**
 * Reply of ServerApi.getTeacher. Nothing in the app reads a member of it yet, so it maps no field.
 */
public class Teacher {
}
