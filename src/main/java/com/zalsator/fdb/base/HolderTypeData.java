package com.zalsator.fdb.base;

import android.view.ViewGroup;

/**
 * An item of a list with several row types: it names its type, builds the holder for that type
 * and fills it.
 */
public interface HolderTypeData {

    int getType();

    BaseViewHolder buildHolder(ViewGroup parent);

    void bindDataToHolder(BaseViewHolder holder, int position, int viewType);
}
