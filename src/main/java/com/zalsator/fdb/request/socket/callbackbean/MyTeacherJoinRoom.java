/*
 * Holds a user type, a room name, a slide count and a flag for whether the teacher entered, all
 * package-private and reachable through getters and setters.
 */
package com.zalsator.fdb.request.socket.callbackbean;

/**
 *  当有老师加入此房间时，本类用于通知。
 *  通知的信息有：老师userType，老师房间号，有多少幻灯片。
 *  用于学生端。
 */
public class MyTeacherJoinRoom{
    String userType;
    String joinRoomName;
    int slidesNumber; // 多少张幻灯片,用于判断学生是否有老师的页数
    boolean teacherEnterRoom; // 老师加入与否

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Sets only the user type and room name. slidesNumber starts at 0 and teacherEnterRoom at
     * false until their setters run, so an instance that was never updated reports a count of 0
     * and no teacher.
     */
    public MyTeacherJoinRoom(String userType, String joinRoomName) {
        this.userType = userType;
        this.joinRoomName = joinRoomName;
    }

    public int getSlidesNumber() {
        return slidesNumber;
    }

    public void setSlidesNumber(int slidesNumber) {
        this.slidesNumber = slidesNumber;
    }

    public boolean isTeacherEnterRoom() {
        return teacherEnterRoom;
    }

    public void setTeacherEnterRoom(boolean teacherEnterRoom) {
        this.teacherEnterRoom = teacherEnterRoom;
    }

    public String getJoinRoomName() {
        return joinRoomName;
    }

    public void setJoinRoomName(String joinRoomName) {
        this.joinRoomName = joinRoomName;
    }
}
