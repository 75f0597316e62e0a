package com.zalsator.fdb.request.socket.bean;

/**
 * A pointer step drawn on this client's own canvas, handed to the whiteboard presenter to be sent
 * to the room. Only its type is named by the app's code; nothing reads or builds one yet.
 */
public class CanvasPaint {
}
