/*
 * Lets each data item choose its view type, build its own holder and bind itself, so the adapter
 * only dispatches by position.
 */
package com.zalsator.fdb.adapter.course;

import android.view.ViewGroup;

import com.zalsator.fdb.base.BaseAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.base.HolderTypeData;

/**
 * 多类型item的adapter
 */

public class MultiTypeAdapter extends BaseAdapter<HolderTypeData> {
    @Override
    public int getDataItemViewType(int position) {
        return mData.get(position).getType();
    }

    /**
     * 由第一个类型匹配的数据项创建ViewHolder
     */
    @Override
    public BaseViewHolder createViewTypeHolder(ViewGroup parent, int viewType) {
        // Scans the data for the first item of the requested type and uses it as the holder
        // factory. If no item has that type, the result is null.
        for (HolderTypeData data : mData) {
            if (data.getType() == viewType) {
                return data.buildHolder(parent);
            }
        }
        return null;
    }

    @Override
    public void bindDataToViewHolder(BaseViewHolder holder, int position, int dataItemViewType) {
        mData.get(position)
                .bindDataToHolder(holder, position, dataItemViewType);
    }
}
