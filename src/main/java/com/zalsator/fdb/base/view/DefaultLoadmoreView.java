package com.zalsator.fdb.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalsator.fdb.R;

/**
 * The footer of a paged list: a spinner with "loading", or a line saying loading failed or there
 * is nothing more. {@link #getView()} is what goes into the adapter as its footer.
 */
public class DefaultLoadmoreView {

    private final View mView;
    private final View mProgress;
    private final TextView mText;

    public DefaultLoadmoreView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.view_default_loadmore, null);
        mProgress = mView.findViewById(R.id.pb_default_loadmore);
        mText = mView.findViewById(R.id.tv_default_loadmore);
        // Blank until the list first reaches its end, so a list shorter than the screen shows no
        // footer text.
        mProgress.setVisibility(View.GONE);
    }

    public View getView() {
        return mView;
    }

    /**
     * Loading the next page.
     */
    public void setNormal() {
        mProgress.setVisibility(View.VISIBLE);
        mText.setText(R.string.base_loadmore_loading);
    }

    /**
     * The last load failed; scrolling to the end again retries.
     */
    public void setError() {
        mProgress.setVisibility(View.GONE);
        mText.setText(R.string.base_loadmore_error);
    }

    /**
     * true: there are no more pages; false: back to the loading look.
     */
    public void setNoMore(boolean noMore) {
        if (noMore) {
            mProgress.setVisibility(View.GONE);
            mText.setText(R.string.base_loadmore_no_more);
        } else {
            setNormal();
        }
    }
}
