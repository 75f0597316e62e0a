/*
 * Empty class with no members; only its type carries meaning.
 */
package com.zalsator.fdb.event.course;

public class CourseInfoEvent {
}
