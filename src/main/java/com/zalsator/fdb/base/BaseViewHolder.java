package com.zalsator.fdb.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of {@link BaseAdapter}. The footer row uses this class as is.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Receives taps on data rows; position is the index into the adapter's data.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Also receives taps on the footer: footView is the footer set on the adapter, v the view
     * that was tapped.
     */
    public interface OnFootViewClickListener extends OnItemClickListener {
        void onFootViewClick(View footView, View v);
    }
}
