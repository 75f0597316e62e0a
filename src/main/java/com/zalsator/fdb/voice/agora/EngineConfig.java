/*
 * Mutable holder for the local user id and the channel name.
 */
package com.zalsator.fdb.voice.agora;

public class EngineConfig {
    public int mUid;
    public String mChannel;
}
