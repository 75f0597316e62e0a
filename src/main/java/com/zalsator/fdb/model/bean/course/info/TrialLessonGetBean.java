package com.zalsator.fdb.model.bean.course.info;

/**
 * Reply of ServerApi.getNewTrialComment. Nothing in the app reads a member of it yet, so it maps no field.
 */
public class TrialLessonGetBean {
}
