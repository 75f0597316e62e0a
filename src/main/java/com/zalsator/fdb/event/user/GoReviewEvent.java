/*
 * Carries a token and an isshare value, both Strings taken from the constructor; isshare is text
 * rather than a boolean, so its accepted values are a contract between sender and receiver.
 */
package com.zalsator.fdb.event.user;

/**
 * 去复习事件，用于退出课程中心
 */

public class GoReviewEvent {
    public GoReviewEvent(String token, String isshare) {
        this.token = token;
        this.isshare = isshare;
    }

    private String token;
    private String isshare;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsshare() {
        return isshare;
    }

    public void setIsshare(String isshare) {
        this.isshare = isshare;
    }
}
