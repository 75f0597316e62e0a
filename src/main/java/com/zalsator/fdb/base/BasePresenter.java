package com.zalsator.fdb.base;

/**
 * Presenter holding its view until {@link #onDestroy()}.
 */
public class BasePresenter<V extends BaseView> {

    protected V mView;

    public BasePresenter(V view) {
        mView = view;
    }

    /**
     * Called when the screen comes back to the foreground. The view is kept while the screen
     * lives, so there is nothing to restore here; subclasses resume their own parts after it.
     */
    public void resume() {
    }

    /**
     * Drops the view, so results arriving after the screen is gone cannot reach it.
     */
    public void onDestroy() {
        mView = null;
    }
}
