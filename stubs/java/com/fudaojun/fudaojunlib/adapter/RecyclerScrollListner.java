// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Calls {@link #loadMore()} once when the list is scrolled down to its end, and not again until
 * {@link #finished()} is called. Calls {@link #refresh()} when the list is scrolled back up to its
 * top.
 */
public abstract class RecyclerScrollListner extends RecyclerView.OnScrollListener {

    private boolean mLoading;

    public abstract void loadMore();

    public abstract void refresh();

    /**
     * Ends the current load so the next scroll to the end can load again.
     */
    public void finished() {
        mLoading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            if (!mLoading && !recyclerView.canScrollVertically(1)) {
                mLoading = true;
                loadMore();
            }
        } else if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
            refresh();
        }
    }
}
