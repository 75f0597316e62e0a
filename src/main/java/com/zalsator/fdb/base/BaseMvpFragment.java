package com.zalsator.fdb.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalsator.fdb.base.Mvp.BaseMvpView;
import com.zalsator.fdb.base.Mvp.MvpPresenter;

/**
 * Fragment of an MVP screen. The presenter is made in onCreate with {@link #initPresenter()} (it
 * may be null), so it is there for initView, onResume and onHiddenChanged, and is let go of in
 * onDestroy. {@link #initialize()} runs once the views are set up (after initView and bindEvent).
 */
public abstract class BaseMvpFragment<P extends MvpPresenter> extends BaseFragment implements BaseMvpView {

    protected P mPresenter;

    public abstract P initPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    /**
     * Runs after initView and bindEvent; fragments start their first requests here.
     */
    public void initialize() {
    }

    /**
     * The page-state defaults do nothing: a fragment shows its states itself by overriding them.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void showLoadingProgress() {
    }

    @Override
    public void hideLoadingProgress() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
