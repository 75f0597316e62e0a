package com.zalsator.fdb.base.Mvp;

/**
 * What the MVP screens need of their presenter: to be let go of when the screen is destroyed.
 */
public interface MvpPresenter {

    /**
     * Cancels the running requests and drops the view.
     */
    void detachView();
}
