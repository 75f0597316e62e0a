package com.zalsator.fdb.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsator.fdb.R;

/**
 * A FrameLayout that shows either its own children (the content, declared in the layout) or one
 * state page: loading, empty, error or no network. The state pages are inflated on first use.
 * The error and no-network pages call the listeners set with {@link #setErrorListener} and
 * {@link #setNoNetWorkListener} when tapped; the empty page can carry a button set with
 * {@link #setEmptyBtn}.
 */
public class MultiStateView extends FrameLayout {

    public enum PageState {
        CONTENT, LOADING, EMPTY, ERROR, NONETWORKING
    }

    private PageState mState = PageState.CONTENT;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private View mNoNetworkView;
    private View mCanAuditView;
    private OnClickListener mErrorListener;
    private OnClickListener mNoNetWorkListener;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PageState getState() {
        return mState;
    }

    /**
     * Shows the content children for CONTENT, otherwise hides them and shows the page of that
     * state on top.
     */
    public void setState(PageState state) {
        mState = state;
        switch (state) {
            case LOADING:
                ensureLoadingView();
                break;
            case EMPTY:
                ensureEmptyView();
                break;
            case ERROR:
                ensureErrorView();
                break;
            case NONETWORKING:
                ensureNoNetworkView();
                break;
            default:
                break;
        }
        applyState();
    }

    public void setEmptyText(String text) {
        TextView tv = ensureEmptyView().findViewById(R.id.tv_msv_empty);
        tv.setText(text);
    }

    public void setEmptyImage(@DrawableRes int resId) {
        ImageView iv = ensureEmptyView().findViewById(R.id.iv_msv_empty);
        iv.setImageResource(resId);
    }

    /**
     * Shows a button with this text on the empty page; a tap calls the listener.
     */
    public void setEmptyBtn(String text, OnClickListener listener) {
        TextView btn = ensureEmptyView().findViewById(R.id.tv_msv_empty_btn);
        btn.setText(text);
        btn.setOnClickListener(listener);
        btn.setVisibility(View.VISIBLE);
    }

    /**
     * Called when the error page (or its retry button) is tapped.
     */
    public void setErrorListener(OnClickListener listener) {
        mErrorListener = listener;
        if (mErrorView != null) {
            bindRetry(mErrorView, R.id.tv_msv_error_retry, listener);
        }
    }

    /**
     * Called when the no-network page (or its retry button) is tapped.
     */
    public void setNoNetWorkListener(OnClickListener listener) {
        mNoNetWorkListener = listener;
        if (mNoNetworkView != null) {
            bindRetry(mNoNetworkView, R.id.tv_msv_no_network_retry, listener);
        }
    }

    /**
     * Lays the given view over the content, replacing an earlier one. It belongs to the content
     * state: it shows while the state is CONTENT and hides for the other states.
     */
    public void setCanAuditView(View view) {
        if (mCanAuditView != null) {
            removeView(mCanAuditView);
        }
        mCanAuditView = view;
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        applyState();
    }

    private boolean isStateView(View child) {
        return child == mLoadingView || child == mEmptyView || child == mErrorView
                || child == mNoNetworkView || child == mCanAuditView;
    }

    private void applyState() {
        boolean content = mState == PageState.CONTENT;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isStateView(child)) {
                child.setVisibility(content ? View.VISIBLE : View.GONE);
            }
        }
        setVisible(mCanAuditView, content);
        setVisible(mLoadingView, mState == PageState.LOADING);
        setVisible(mEmptyView, mState == PageState.EMPTY);
        setVisible(mErrorView, mState == PageState.ERROR);
        setVisible(mNoNetworkView, mState == PageState.NONETWORKING);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private View inflateStateView(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        view.setVisibility(View.GONE);
        addView(view);
        return view;
    }

    private View ensureLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = inflateStateView(R.layout.layout_msv_loading);
        }
        return mLoadingView;
    }

    private View ensureEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = inflateStateView(R.layout.layout_msv_empty);
        }
        return mEmptyView;
    }

    private View ensureErrorView() {
        if (mErrorView == null) {
            mErrorView = inflateStateView(R.layout.layout_msv_error);
            bindRetry(mErrorView, R.id.tv_msv_error_retry, mErrorListener);
        }
        return mErrorView;
    }

    private View ensureNoNetworkView() {
        if (mNoNetworkView == null) {
            mNoNetworkView = inflateStateView(R.layout.layout_msv_no_network);
            bindRetry(mNoNetworkView, R.id.tv_msv_no_network_retry, mNoNetWorkListener);
        }
        return mNoNetworkView;
    }

    private static void bindRetry(View page, int retryId, OnClickListener listener) {
        page.setOnClickListener(listener);
        page.findViewById(retryId).setOnClickListener(listener);
    }
}
