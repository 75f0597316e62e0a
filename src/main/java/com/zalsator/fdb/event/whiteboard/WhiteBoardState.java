/*
 * Reports a whiteboard connection or voice state as an int code, optionally with a message and a
 * showGuideText flag. Four constructors cover every mix of message and flag; an omitted message
 * stays null and the flag stays false. The setters let one instance be updated in place after
 * creation.
 */
package com.zalsator.fdb.event.whiteboard;

public class WhiteBoardState {
    public static final int START_CONNECT_SOCKET = 0;
    public static final int TENCHER_ENTER_ROOM = 1;
    public static final int TEACHER_LEAVE_ROOM = 2;
    public static final int SOCKET_CONNECT_SUC = 3;
    public static final int GET_SOCKET_DATA_SUC = 4;
    /**
     * Codes jump from 4 to 6, so code that steps through these values must not assume a contiguous
     * run.
     */
    public static final int INIT_VOICE_SUC = 6;
    public static final int SHOW_NET_ERROR_TEXT = 7;
    public static final int INIT_VOICE_FAILED = 8;
    int state;

    public boolean isShowGuideText() {
        return showGuideText;
    }

    public void setShowGuideText(boolean showGuideText) {
        this.showGuideText = showGuideText;
    }

    /**
     * Defaults to false, so only the two flag-taking constructors or setShowGuideText can turn it
     * on.
     */
    boolean showGuideText;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    String message;
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public WhiteBoardState(int state,String message) {
        this.state = state;
        this.message = message;
    }
    public WhiteBoardState(int state,String message,boolean showGuideText) {
        this.state = state;
        this.message = message;
        this.showGuideText = showGuideText;
    }

    public WhiteBoardState(int state) {
        this.state = state;
    }

    public WhiteBoardState(int state, boolean showGuideText) {
        this.state = state;
        this.showGuideText = showGuideText;
    }
}
