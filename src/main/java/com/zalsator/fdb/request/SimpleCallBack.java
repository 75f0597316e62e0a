/*
 * Public abstract base through which classes outside this package implement MyCallBack.
 */
package com.zalsator.fdb.request;

public abstract class SimpleCallBack<T> implements MyCallBack<T>
{
}
