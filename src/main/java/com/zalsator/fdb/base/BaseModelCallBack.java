package com.zalsator.fdb.base;

/**
 * Result of a model operation: onSuccess with the data, or onFail.
 */
public interface BaseModelCallBack<T> {

    void onSuccess(T t);

    void onFail();
}
