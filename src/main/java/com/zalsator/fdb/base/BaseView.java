package com.zalsator.fdb.base;

/**
 * Base of the views of {@link BasePresenter}; each contract adds the methods its presenter
 * calls.
 */
public interface BaseView {

    /**
     * Shows a short message; may be called from any thread.
     */
    void showMyToast(String msg);

    /**
     * The server no longer accepts the login token of this view's requests.
     */
    void uselesToken();
}
