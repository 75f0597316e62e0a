package com.zalsator.fdb.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fudaojun.fudaojunlib.adapter.RecyclerScrollListner;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.view.DefaultLoadmoreView;
import com.zalsator.fdb.widget.MultiStateView;

/**
 * A paged list page: pull-to-refresh around a RecyclerView inside a MultiStateView
 * (R.layout.fragment_base_recycler_view). Pull-down calls {@link #refreshData(boolean)} with
 * true; scrolling to the end calls it with false while the adapter allows loading more, and
 * shows "no more" in the footer otherwise. The state view's error and no-network pages call
 * {@link #whenError()} and {@link #whenNoNetwork()}. mServerApi is ready before initView.
 * <p>
 * A subclass that overrides initLayout, initView and bindEvent without calling super keeps only
 * the request helpers; the list fields then stay null.
 */
public abstract class BaseRecyclerViewFragment extends BaseFragment {

    protected SwipeRefreshLayout mSrl;
    protected MultiStateView mMsv;
    protected RecyclerView mRecyclerView;
    protected BaseAdapter mAdapter;
    protected DefaultLoadmoreView mDefaultLoadmoreView;
    private boolean mRefreshWhenEnter = true;

    /**
     * Loads the next page when the list reaches its end; the subclass calls finished() once that
     * load is over.
     */
    public RecyclerScrollListner scrollListener = new RecyclerScrollListner() {
        @Override
        public void loadMore() {
            if (mAdapter != null && mAdapter.getEnableLoadMore()) {
                if (mDefaultLoadmoreView != null) {
                    mDefaultLoadmoreView.setNormal();
                }
                refreshData(false);
            } else {
                if (mAdapter != null && mAdapter.isShowNoMore() && mDefaultLoadmoreView != null) {
                    mDefaultLoadmoreView.setNoMore(true);
                }
                scrollListener.finished();
            }
        }

        @Override
        public void refresh() {
        }
    };

    /**
     * Runs at the end of initView, once the list views exist.
     */
    protected abstract void init();

    /**
     * The list's adapter, or null for no list.
     */
    protected abstract BaseAdapter setAdapter();

    /**
     * isPullDown true: load the first page again; false: load the next page.
     */
    protected abstract void refreshData(boolean isPullDown);

    public abstract void whenError();

    public abstract void whenNoNetwork();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initRequest();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_base_recycler_view;
    }

    @Override
    public void initView() {
        mSrl = mContentView.findViewById(R.id.srl);
        mMsv = mContentView.findViewById(R.id.msv);
        mRecyclerView = mContentView.findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = setAdapter();
        if (mAdapter != null) {
            mDefaultLoadmoreView = new DefaultLoadmoreView(mContext);
            mAdapter.setFootView(mDefaultLoadmoreView.getView());
            mRecyclerView.setAdapter(mAdapter);
        }
        mRecyclerView.addOnScrollListener(scrollListener);
        init();
    }

    @Override
    public void bindEvent() {
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }
        });
        mMsv.setErrorListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whenError();
            }
        });
        mMsv.setNoNetWorkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whenNoNetwork();
            }
        });
    }

    /**
     * While the flag is on (the default), the first page is loaded again each time the page
     * comes to the foreground visible; subclasses turn it off once a full page is loaded, so
     * returning keeps the pages already shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mRefreshWhenEnter && mSrl != null && getUserVisibleHint()) {
            mSrl.post(new Runnable() {
                @Override
                public void run() {
                    if (mSrl != null) {
                        mSrl.setRefreshing(true);
                        refreshData(true);
                    }
                }
            });
        }
    }

    public void setRefreshWhenEnter(boolean refreshWhenEnter) {
        mRefreshWhenEnter = refreshWhenEnter;
    }

    /**
     * Removes the top margin the default layout leaves above the list.
     */
    public void setSrlMartinTopToZero() {
        if (mSrl != null && mSrl.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mSrl.getLayoutParams();
            params.topMargin = 0;
            mSrl.setLayoutParams(params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(scrollListener);
        }
        mSrl = null;
        mMsv = null;
        mRecyclerView = null;
    }
}
