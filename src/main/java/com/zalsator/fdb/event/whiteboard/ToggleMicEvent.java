package com.zalsator.fdb.event.whiteboard;

/**
 * The user switched the microphone; carried by VoiceEvent. Has no fields of its own.
 */
public class ToggleMicEvent {
}
