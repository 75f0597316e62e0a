package com.zalsator.fdb.adapter.base;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * 新的adapter封装
 *
 */
public abstract class NewBaseSectionAdapter<T extends SectionEntity> extends BaseSectionQuickAdapter<T, NewBaseViewHolder> {
    public NewBaseSectionAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    /**
     * Zero ids and null data go to super and are then replaced by the subclass ids. Both getters
     * run before the subclass constructor, so they must not read subclass fields.
     */
    public NewBaseSectionAdapter(Context context) {
        super(0,0,null);
        mContext = context;
        mLayoutResId = getLayoutResId(0);
        mSectionHeadResId = getSectionHeadResId(0);
    }
    /**
     * 布局id
     */
    protected abstract int getLayoutResId(int viewType);

    protected abstract int getSectionHeadResId(int headType);

    /**
     * 更新数据
     */
    public void update(List<T> data) {
        // With no current data this goes through setNewData; otherwise the existing list is
        // refilled in place (unless it is the list passed in) and the whole list is redrawn.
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
