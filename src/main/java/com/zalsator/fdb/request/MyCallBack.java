/*
 * Package-private callback contract whose onError carries no exception details.
 */
package com.zalsator.fdb.request;

interface MyCallBack<T>
{

    void onNext(T data);

    void onError();

    void onComplete();

}
