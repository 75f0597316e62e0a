package com.zalsator.fdb.base;

/**
 * Marker for the views of {@link BasePresenter}; each contract adds the methods its presenter
 * calls.
 */
public interface BaseView {
}
