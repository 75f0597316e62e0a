// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for one row type with an optional header (adapter position 0) and an optional footer
 * (last row, shown only while there is data). Data rows are inflated from the layout given to the
 * constructor and bound by subclasses with the index into the data list.
 */
public abstract class BaseSingleTypeAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_FOOT = 2;

    private final int mItemLayoutId;
    private final List<T> mDatas = new ArrayList<>();
    private View mHeadView;
    private View mFootView;
    private BaseViewHolder.OnItemClickListener mOnItemClickListener;
    private boolean mEnableLoadMore;

    public BaseSingleTypeAdapter(@LayoutRes int itemLayoutId) {
        mItemLayoutId = itemLayoutId;
    }

    /**
     * Wraps an inflated data row.
     */
    public abstract VH buildViewHolder(View itemView);

    /**
     * Fills a data row; {@code position} is the index into the data list (0 = first data row).
     */
    public abstract void bindDataToViewHolder(VH holder, T data, int position);

    public void setHeadView(View headView) {
        mHeadView = headView;
        notifyDataSetChanged();
    }

    public void setFootView(View footView) {
        mFootView = footView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Returns the data at {@code index}, or null when the index is outside the list.
     */
    public T getData(int index) {
        if (index < 0 || index >= mDatas.size()) {
            return null;
        }
        return mDatas.get(index);
    }

    /**
     * Replaces all data rows.
     */
    public void refreshDatas(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds rows after the ones already shown.
     */
    public void appendDatas(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        mEnableLoadMore = enableLoadMore;
    }

    public boolean getEnableLoadMore() {
        return mEnableLoadMore;
    }

    /**
     * True when a footer exists and is on screen below data rows, so it can show "no more".
     */
    public boolean isShowNoMore() {
        return mFootView != null && !mDatas.isEmpty();
    }

    private int getHeadCount() {
        return mHeadView != null ? 1 : 0;
    }

    private boolean hasFoot() {
        return mFootView != null && !mDatas.isEmpty();
    }

    @Override
    public int getItemCount() {
        return getHeadCount() + mDatas.size() + (hasFoot() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeadView != null && position == 0) {
            return TYPE_HEAD;
        }
        if (hasFoot() && position == getItemCount() - 1) {
            return TYPE_FOOT;
        }
        return TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new BaseViewHolder(mHeadView);
        }
        if (viewType == TYPE_FOOT) {
            return new BaseViewHolder(mFootView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false);
        final VH holder = buildViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        int index = position - getHeadCount();
        bindDataToViewHolder((VH) holder, mDatas.get(index), index);
    }
}
