/*
 * Callback for room entry and exit results, each with a success flag, an error code and a message.
 */
package com.zalsator.fdb.voice.qcloud.presenters;

public interface LiveView {
    void enterRoomComplete(boolean succ, int errCode, String errInfo);//进房间成功/失败

    void quiteRoomComplete(boolean succ, int errCode, String errInfo);//退出房间成功/失败
}
