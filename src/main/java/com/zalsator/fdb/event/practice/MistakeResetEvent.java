/*
 * Has no fields, so receivers cannot tell which screen sent it.
 */
package com.zalsator.fdb.event.practice;

/**
 * 错题本重做/单元试卷开始练习后，发出去的事件，通知其他界面结束
 */

public class MistakeResetEvent {

    public MistakeResetEvent() {
    }
}
