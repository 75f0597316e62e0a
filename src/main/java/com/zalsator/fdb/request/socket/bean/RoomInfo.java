package com.zalsator.fdb.request.socket.bean;

/**
 * What this client knows of the room it is in: the room id and the slide and page shown. The
 * slide and page start as "" so they can be compared before the room info arrives.
 */
public class RoomInfo {
    private String roomId = "";
    private String currentSlide = "";
    private String currentPage = "";

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCurrentSlide() {
        return currentSlide;
    }

    public void setCurrentSlide(String currentSlide) {
        this.currentSlide = currentSlide;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }
}
