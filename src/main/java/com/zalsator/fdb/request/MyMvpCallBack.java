/*
 * Package-private callback contract like MyCallBack, except that onError receives the Throwable.
 */
package com.zalsator.fdb.request;

interface MyMvpCallBack<T>
{

    void onNext(T data);

    void onError(Throwable e);

    void onComplete();

}
