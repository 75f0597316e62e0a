package com.zalsator.fdb.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of data rows, with an optional footer (for example the
 * load-more view) shown after the rows while there are any. Subclasses give each row's view type,
 * build its holder and fill it; adapter positions of data rows equal their index in mData.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_FOOT = Integer.MIN_VALUE;

    /**
     * The context of the RecyclerView, known once the adapter is attached to it.
     */
    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    private View mFootView;
    private boolean mEnableLoadMore;
    private BaseViewHolder.OnItemClickListener mOnItemClickListener;

    public abstract int getDataItemViewType(int position);

    public abstract BaseViewHolder createViewTypeHolder(ViewGroup parent, int viewType);

    public abstract void bindDataToViewHolder(BaseViewHolder holder, int position, int dataItemViewType);

    public void setFootView(View footView) {
        mFootView = footView;
        notifyDataSetChanged();
    }

    /**
     * An OnFootViewClickListener also hears taps on the footer.
     */
    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Returns the row at index, or null outside the list.
     */
    public T getData(int index) {
        if (index < 0 || index >= mData.size()) {
            return null;
        }
        return mData.get(index);
    }

    public int getDataSize() {
        return mData.size();
    }

    /**
     * Replaces all rows.
     */
    public void refreshDatas(List<T> datas) {
        mData.clear();
        if (datas != null) {
            mData.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds rows after the ones already shown.
     */
    public void appendDatas(List<T> datas) {
        if (datas != null) {
            mData.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Whether another page may be loaded when the list is scrolled to its end.
     */
    public void setEnableLoadMore(boolean enableLoadMore) {
        mEnableLoadMore = enableLoadMore;
    }

    public boolean getEnableLoadMore() {
        return mEnableLoadMore;
    }

    /**
     * True when the footer is on screen below data rows, so it can say there is no more.
     */
    public boolean isShowNoMore() {
        return hasFoot();
    }

    private boolean hasFoot() {
        return mFootView != null && !mData.isEmpty();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        return mData.size() + (hasFoot() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasFoot() && position == mData.size()) {
            return TYPE_FOOT;
        }
        return getDataItemViewType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_FOOT) {
            return createFootHolder(parent);
        }
        final BaseViewHolder holder = createViewTypeHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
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

    /**
     * The footer view sits in a fresh wrapper for each holder, so a new footer holder can take it
     * over from an old one.
     */
    private BaseViewHolder createFootHolder(ViewGroup parent) {
        final View footView = mFootView;
        if (footView.getParent() != null) {
            ((ViewGroup) footView.getParent()).removeView(footView);
        }
        FrameLayout wrapper = new FrameLayout(parent.getContext());
        wrapper.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wrapper.addView(footView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof BaseViewHolder.OnFootViewClickListener) {
                    ((BaseViewHolder.OnFootViewClickListener) mOnItemClickListener).onFootViewClick(footView, v);
                }
            }
        });
        return new BaseViewHolder(wrapper);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_FOOT) {
            return;
        }
        bindDataToViewHolder(holder, position, viewType);
    }
}
