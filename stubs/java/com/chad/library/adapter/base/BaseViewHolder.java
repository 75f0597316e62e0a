// Stand-in for BaseRecyclerViewAdapterHelper (not served here): written from the app's callers; only the members they use.
package com.chad.library.adapter.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of a {@link BaseQuickAdapter}: finds child views by id (cached) and offers chained
 * setters. Subclasses need a public constructor taking the item View, since the adapter creates
 * them by reflection.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    /**
     * The adapter that created this holder; set by the adapter, used to report child clicks.
     */
    BaseQuickAdapter mAdapter;

    private View.OnClickListener mChildClickListener;

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * Returns the child view with this id, or null when the row has none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * Shows the view, or hides it with INVISIBLE so it keeps its layout space.
     */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Makes taps on this child view reach the adapter's item-child click listener, with the
     * view and the row's adapter position.
     */
    public BaseViewHolder addOnClickListener(@IdRes int viewId) {
        View view = getView(viewId);
        if (view != null) {
            if (mChildClickListener == null) {
                mChildClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (mAdapter != null && mAdapter.mOnItemChildClickListener != null
                                && position != RecyclerView.NO_POSITION) {
                            mAdapter.mOnItemChildClickListener.onItemChildClick(mAdapter, v, position);
                        }
                    }
                };
            }
            view.setOnClickListener(mChildClickListener);
        }
        return this;
    }
}
