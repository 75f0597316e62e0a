/*
 * Public abstract base through which other packages implement MyMvpCallBack, as the presenters do.
 */
package com.zalsator.fdb.request;

public abstract class SimpleMvpCallBack<T> implements MyMvpCallBack<T>
{
}
