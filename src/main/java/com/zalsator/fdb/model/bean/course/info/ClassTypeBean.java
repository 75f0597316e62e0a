package com.zalsator.fdb.model.bean.course.info;

/**
 * Reply of ServerApi.sendCourseInfo. Nothing in the app reads a member of it yet, so it maps no field.
 */
public class ClassTypeBean {
}
