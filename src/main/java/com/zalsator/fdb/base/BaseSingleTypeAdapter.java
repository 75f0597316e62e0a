package com.zalsator.fdb.base;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter with one row type: every row is inflated from the layout given to the constructor,
 * wrapped by {@link #buildViewHolder} and filled by {@link #bindDataToViewHolder(BaseViewHolder,
 * Object, int)} with its data and its index in the list.
 */
public abstract class BaseSingleTypeAdapter<T, VH extends BaseViewHolder> extends BaseAdapter<T> {

    private static final int TYPE_ITEM = 0;

    private final int mLayoutRes;

    public BaseSingleTypeAdapter(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
    }

    public abstract VH buildViewHolder(View itemView);

    public abstract void bindDataToViewHolder(VH holder, T data, int position);

    @Override
    public int getDataItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public BaseViewHolder createViewTypeHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false);
        return buildViewHolder(itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void bindDataToViewHolder(BaseViewHolder holder, int position, int dataItemViewType) {
        bindDataToViewHolder((VH) holder, mData.get(position), position);
    }
}
