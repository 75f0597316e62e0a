package com.zalsator.fdb.model.whiteboard;

import com.zalsator.fdb.base.BaseModelCallBack;

/**
 * Data  回调
 */

public abstract class DataCallBack<T> implements BaseModelCallBack<T> {
}
