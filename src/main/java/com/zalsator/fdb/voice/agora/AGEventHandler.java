/*
 * Callback for voice engine events: a successful channel join, a user going offline, and extra
 * events keyed by the EVENT_TYPE codes with variable data.
 */
package com.zalsator.fdb.voice.agora;

public interface AGEventHandler {
    int EVENT_TYPE_ON_USER_AUDIO_MUTED = 7;
    int EVENT_TYPE_ON_SPEAKER_STATS = 8;
    int EVENT_TYPE_ON_AGORA_MEDIA_ERROR = 9;
    int EVENT_TYPE_ON_AUDIO_QUALITY = 10;
    int EVENT_TYPE_ON_APP_ERROR = 13;


    void onExtraCallback(int type, Object... data);
    void onJoinChannelSuccess(String channel, int uid, int elapsed);
    void onUserOffline(int uid, int reason);
}
