/*
 * Shows the user's contracts in a paged list with pull-to-refresh and scroll-to-load-more, and
 * opens a tapped contract's URL in a web page. refreshData asks the presenter for page mPage of
 * mPageSize records, and the presenter answers through getContractSuc. That method advances mPage,
 * turns load-more on or off, and either replaces or appends the adapter data. The boolean passed
 * along marks a refresh (page reset to 1, data replaced, spinner stopped) or a load-more (data
 * appended, scroll listener finished).
 */
package com.zalsator.fdb.activity.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fudaojun.fudaojunlib.adapter.RecyclerScrollListner;
import com.zalsator.fdb.adapter.user.MineContractAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.base.Mvp.BaseMvpActivity;
import com.zalsator.fdb.base.view.DefaultLoadmoreView;
import com.zalsator.fdb.model.bean.user.MineContractBean;
import com.zalsator.fdb.model.bean.user.MineContractBeanWarp;
import com.zalsator.fdb.mvp.contract.user.Mine2Contract;
import com.zalsator.fdb.mvp.presenter.user.MineContractPresenter;
import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.MySwipeRefreshLayout;
import com.yiduiyifudao.app.android.R;

import java.util.List;

public class MineContractActivity extends BaseMvpActivity<MineContractPresenter> implements Mine2Contract.View, SwipeRefreshLayout.OnRefreshListener {
    @BindView(com.zalsator.fdb.R.id.ry)
    RecyclerView mRy;
    @BindView(R.id.srl)
    MySwipeRefreshLayout mSrl;
    @BindView(R.id.msv)
    MultiStateView mMsv;
    private MineContractAdapter mAdapter;
    /**
     * Next page to request, counted from 1; it advances only after a full page arrives and resets
     * to 1 on each refresh.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    protected DefaultLoadmoreView mDefaultLoadmoreView;

    /**
     * Fired by scrolling. It fetches the next page only when the last response was a full page;
     * otherwise it shows the no-more footer if the adapter allows it and releases the listener.
     */
    public RecyclerScrollListner scrollListener = new RecyclerScrollListner() {
        @Override
        public void loadMore() {
            if (mAdapter.getEnableLoadMore()) {
                mDefaultLoadmoreView.setNormal();
                refreshData(false);
            } else {
                if (mAdapter.isShowNoMore()) {
                    mDefaultLoadmoreView.setNoMore(true);
                }
                scrollListener.finished();
            }
        }

        @Override
        public void refresh() {

        }
    };

    @Override
    protected int initLayout() {
        return com.zalsator.fdb.R.layout.activity_mine_contract;
    }

    @Override
    protected MineContractPresenter initPresenter() {
        return new MineContractPresenter(this);
    }

    @Override
    public MultiStateView setMultiStateView() {
        return mMsv;
    }

    @Override
    public void initTitleBar() {
        initTopbarWithBackBtn("我的合同");
    }

    @Override
    public void clickWhenError() {
        refreshData(true);
    }

    @Override
    public void clickWhenNoNetwork() {
        refreshData(true);
    }

    @Override
    public void initView() {
        mMsv.setEmptyText("暂无合同");
        mMsv.setEmptyImage(com.zalsator.fdb.R.mipmap.default_icon_lesson_period);
        mDefaultLoadmoreView = new DefaultLoadmoreView(this);
        mRy.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MineContractAdapter(com.zalsator.fdb.R.layout.adapter_mine_contract, this);
        mAdapter.setFootView(mDefaultLoadmoreView.getView());
        mRy.setAdapter(mAdapter);
        mRy.addOnScrollListener(scrollListener);
        // Posting queues the first load on the UI thread after setup, with the refresh spinner
        // shown while it runs.
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                mSrl.setRefreshing(true);
                refreshData(true);
            }
        });
    }

    @Override
    public void bindEvent() {
        mSrl.setOnRefreshListener(this);
        mSrl.setColorSchemeResources(com.zalsator.fdb.R.color.mainRed);

        mAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MineContractBean mineContractBean = mAdapter.getData(position);
                goToWebViewActivity(mineContractBean.getContractUrl(), "我的合同");
            }
        });
    }

    @Override
    public void getContractSuc(MineContractBeanWarp bean, boolean isLoadRefresh) {
        if (bean != null) {
            List<MineContractBean> recoredList = bean.getRecords();
            if (recoredList != null) {
                if (recoredList.size() == 0) {
                    if (mPage != 1) {
                        //数据数量不足时
                        mAdapter.setEnableLoadMore(false);
                    } else {
                        mMsv.setState(MultiStateView.PageState.EMPTY);
                    }
                } else {
                    showContent();
                    if (recoredList.size() == mPageSize) {
                        mPage++;
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                    if (isLoadRefresh) {
                        mAdapter.refreshDatas(recoredList);
                    } else {
                        mAdapter.appendDatas(recoredList);
                    }
                }
            }
            // Runs for any non-null bean, including one with an empty or null record list.
            if (isLoadRefresh) {
                mSrl.setRefreshing(false);
            } else {
                scrollListener.finished();
            }
        }
    }

    /**
     * firstLoad true restarts from page 1; false requests the current mPage, which getContractSuc
     * has already moved past the last full page.
     */
    private void refreshData(boolean firstLoad) {
        if (firstLoad) {
            mPage = 1;
        }
        mPresenter.getContractList(mPage, mPageSize, firstLoad);
    }

    @Override
    public void onRefresh() {
        refreshData(true);
    }
}
