/*
 * Abstract base that makes every presenter supply an onDestroy teardown hook.
 */
package com.zalsator.fdb.voice.qcloud.presenters;

public abstract class Presenter {
    /**
     * 页面销毁的时候，需要将Presenter的生命周期终止，方便做一些必要的清理工作
     */
    public abstract void onDestroy();
}
