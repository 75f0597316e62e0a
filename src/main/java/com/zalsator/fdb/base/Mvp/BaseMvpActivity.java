package com.zalsator.fdb.base.Mvp;

import android.os.Bundle;
import android.view.View;

import com.zalsator.fdb.BaseApplication;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.utils.NetUtils;
import com.zalsator.fdb.widget.MultiStateView;

/**
 * Activity of an MVP screen. onCreate makes the presenter with {@link #initPresenter()} (which
 * may return null) and then sets the layout from {@link #initLayout()}, so initView and the other
 * BaseActivity hooks already find mPresenter. A screen with a MultiStateView returns it from
 * {@link #setMultiStateView()}: the page-state methods act on it and its error and no-network
 * pages call {@link #clickWhenError()} and {@link #clickWhenNoNetwork()}.
 */
public abstract class BaseMvpActivity<P extends MvpPresenter> extends BaseActivity implements BaseMvpView {

    protected P mPresenter;

    protected abstract P initPresenter();

    protected abstract int initLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
        setContentView(initLayout());
    }

    /**
     * After the base setup (binding, initView, initialize, bindEvent) the state view's retry pages
     * are wired to clickWhenError and clickWhenNoNetwork.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        MultiStateView msv = setMultiStateView();
        if (msv != null) {
            msv.setErrorListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickWhenError();
                }
            });
            msv.setNoNetWorkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickWhenNoNetwork();
                }
            });
        }
    }

    /**
     * The screen's state view, or null when it has none.
     */
    public MultiStateView setMultiStateView() {
        return null;
    }

    /**
     * The error page was tapped; screens with a state view reload here.
     */
    public void clickWhenError() {
    }

    /**
     * The no-network page was tapped; screens with a state view reload here.
     */
    public void clickWhenNoNetwork() {
    }

    @Override
    public void showLoading() {
        setState(MultiStateView.PageState.LOADING);
    }

    @Override
    public void showContent() {
        setState(MultiStateView.PageState.CONTENT);
    }

    /**
     * The no-network page without a connection, the error page otherwise.
     */
    @Override
    public void showError() {
        if (NetUtils.isNetworkConnected(BaseApplication.getInstance())) {
            setState(MultiStateView.PageState.ERROR);
        } else {
            setState(MultiStateView.PageState.NONETWORKING);
        }
    }

    /**
     * Screens with their own progress indicator override this and hideLoadingProgress.
     */
    @Override
    public void showLoadingProgress() {
    }

    @Override
    public void hideLoadingProgress() {
    }

    private void setState(MultiStateView.PageState state) {
        MultiStateView msv = setMultiStateView();
        if (msv != null) {
            msv.setState(state);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
