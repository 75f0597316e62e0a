package com.zalsator.fdb.base.Mvp;

/**
 * Page states every MVP view can show; BaseMvpActivity and BaseMvpFragment give the defaults.
 */
public interface BaseMvpView {

    void showLoading();

    void showContent();

    void showError();

    void showLoadingProgress();

    void hideLoadingProgress();
}
