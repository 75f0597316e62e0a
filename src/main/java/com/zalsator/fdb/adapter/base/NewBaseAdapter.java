package com.zalsator.fdb.adapter.base;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 新的adapter封装
 *
 */
public abstract class NewBaseAdapter<T> extends BaseQuickAdapter<T, NewBaseViewHolder> {
    /**
     * Passes null data up, then sets the context and layout id itself. getLayoutResId runs before
     * the subclass constructor, so it must not read subclass fields.
     */
    public NewBaseAdapter(Context context) {
        super(null);
        mContext = context;
        mLayoutResId = getLayoutResId(0);
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutResId(int viewType);

    /**
     * 更新数据
     */
    public void update(List<T> data) {
        // With no current data this goes through setNewData; otherwise the existing list is
        // refilled in place (unless it is the list passed in, which is only redrawn).
        if (getData() == null || getData().size() == 0) {
            setNewData(data);
            return;
        }
        if (getData() != data) {
            getData().clear();
            getData().addAll(data);
        }
        notifyDataSetChanged();
    }
}
