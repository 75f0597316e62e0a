/*
 * Reports one role change: whether a teacher left, a name, and a type code saying whether the room
 * was left or entered.
 */
package com.zalsator.fdb.request.socket.callbackbean;

public class SocketUpdateRole {
    /**  socket接口，角色变化信息 */
    boolean isTeacherLeave;
    String name;
    int type;
    /**
     * LEAVE_ROOM is 1 and ENTER_ROOM is 2. The constructor and setType accept any int, so nothing
     * here limits type to these two values.
     */
    public static final int LEAVE_ROOM = 0x01;
    public static final int ENTER_ROOM = 0x02;

    public SocketUpdateRole(boolean isTeacherLeave, String name, int type) {
        this.isTeacherLeave = isTeacherLeave;
        this.name = name;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTeacherLeave() {
        return isTeacherLeave;
    }

    public void setTeacherLeave(boolean teacherLeave) {
        isTeacherLeave = teacherLeave;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
