package com.zalsator.fdb.request.socket.bean;

/**
 * Who is in the room and how far the class is: the class state, the teacher's name once known,
 * and whether the teacher and the student are in the room.
 */
public class InterAction {
    private ClassStateBean classStateBean;
    private String teacherName;
    private boolean teacherEnterRoom;
    private boolean studentEnterRoom;

    public void setClassStateBean(ClassStateBean classStateBean) {
        this.classStateBean = classStateBean;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public boolean getTeacherEnterRoom() {
        return teacherEnterRoom;
    }

    public void setTeacherEnterRoom(boolean teacherEnterRoom) {
        this.teacherEnterRoom = teacherEnterRoom;
    }

    public boolean isStudentEnterRoom() {
        return studentEnterRoom;
    }

    public void setStudentEnterRoom(boolean studentEnterRoom) {
        this.studentEnterRoom = studentEnterRoom;
    }
}
