// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder used by {@link BaseSingleTypeAdapter}. Header and footer rows use this class as is.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Receives taps on data rows; {@code position} is the adapter position, header row included.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
