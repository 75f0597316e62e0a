package com.zalsator.fdb.request.socket.bean;

import java.util.List;

/**
 * Who is in the room now. Each role is a list of strings (index 1 of the teacher entry is the
 * teacher's name) or absent when nobody of that role is in the room.
 * JSON: {"teacher": ["...", "..."], "student": ["...", "..."]}.
 */
public class UpDateRoles {
    private List<String> teacher;
    private List<String> student;

    public List<String> getTeacher() {
        return teacher;
    }

    public List<String> getStudent() {
        return student;
    }
}
