/*
 * Holds string constants for voice channel types and intent action names, plus a mutable message
 * object. The constructor sets only voiceType and eventType; message, message2, intMessege,
 * voiceTip and the ToggleMicEvent stay null, 0 or false until their setters run. Three action
 * names are built by appending a suffix to PACKAGE.
 */
package com.zalsator.fdb.event.whiteboard;

public class VoiceEvent {

    /**
     * 硬件层会发出自己的声网 Intent
     */
    public static final String AGORA = "agora";

    /**
     * 硬件层会发出自己的腾讯 Intent
     */
    public static final String TENCENT = "qcloud";

    /**
     * Written out in full rather than built from PACKAGE, although it uses the same prefix, so
     * changing PACKAGE does not change this value.
     */
    public static final String VOICE_INIT_SUC = "com.zalsator.fdb.ACTION_INIT_SUC_CAN_OPEN_MIC";

    public static final String PACKAGE = "com.zalsator.fdb";

    /**
     * Joining two constant strings is itself a compile-time constant; for example, PACKAGE +
     * ".ACTION_TOGGLE_MIC" yields "com.zalsator.fdb.ACTION_TOGGLE_MIC".
     */
    public static final String ACTION_TOGGLE_MIC = PACKAGE + ".ACTION_TOGGLE_MIC";

    public static final String ACTION_AGORA_LEAVE_ROOM = PACKAGE + ".ACTION_AGORA_LEAVE_ROOM";

    public static final String INTERNET_STATE = PACKAGE +".INTERNET_STATE";

    /**
     * Unlike the action names above, this value has no package prefix.
     */
    public static final String VOICE_QUIT_SUC = "VOICE_QUIT_SUC";


    boolean voiceTip;

    public boolean isVoiceTip() {
        return voiceTip;
    }

    public void setVoiceTip(boolean voiceTip) {
        this.voiceTip = voiceTip;
    }

    public String getMessage2() {
        return message2;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }

    String message2;

    public int getIntMessege() {
        return intMessege;
    }

    public void setIntMessege(int intMessege) {
        this.intMessege = intMessege;
    }

    int intMessege;

    /**
     * 对应用户更改的音频状态
     */
    ToggleMicEvent mToggleMicEvent;

    public ToggleMicEvent getToggleMicEvent() {
        return mToggleMicEvent;
    }

    public void setToggleMicEvent(ToggleMicEvent toggleMicEvent) {
        mToggleMicEvent = toggleMicEvent;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    String message;
    public String getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }


    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }


    String voiceType;

    String eventType;

    public VoiceEvent(String voiceType, String eventType) {
        this.voiceType = voiceType;
        this.eventType = eventType;
    }


}
