/*
 * The list's paging state lives in mPage and in the adapter's load-more flag. refresh asks the
 * presenter for page 1 with pullRefresh true, and the scroll listener asks for mPage + 1. The
 * presenter answers through getData, which replaces or appends rows and decides whether more
 * remain. hideLoadingProgress ends both the pull spinner and the scroll listener's load. Error and
 * no-network retries go through refresh.
 */
package com.zalsator.fdb.activity.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fudaojun.fudaojunlib.adapter.RecyclerScrollListner;
import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.home.TeacherJudgeAdapter2;
import com.zalsator.fdb.base.Mvp.BaseMvpActivity;
import com.zalsator.fdb.constants.Constants;
import com.zalsator.fdb.model.bean.home.TeacherJudgeListBean;
import com.zalsator.fdb.mvp.contract.home.TeacherJudgeConstract;
import com.zalsator.fdb.mvp.presenter.home.TeacherJudgePresenter;
import com.zalsator.fdb.widget.MultiStateView;

/**
 * 名师测评: the evaluated teachers page by page. Pulling down loads the first page again,
 * scrolling to the end loads the next one until all are shown; then the last row says there are
 * no more. A tapped teacher opens the evaluation detail. Opened from the home tab.
 */
public class TeacherJudgeActivity extends BaseMvpActivity<TeacherJudgePresenter> implements TeacherJudgeConstract.View {

    private static final int PAGE_SIZE = 5;

    private MultiStateView mMsv;
    private SwipeRefreshLayout mSrl;
    private TeacherJudgeAdapter2 mAdapter;
    /**
     * The last page shown.
     */
    private int mPage = 1;

    private final RecyclerScrollListner mScrollListener = new RecyclerScrollListner() {
        @Override
        public void loadMore() {
            // Once getData has turned load more off, reaching the end only clears the listener's
            // loading state.
            if (mAdapter.getEnableLoadMore()) {
                // mPage moves forward only in getData. If this request fails, the next scroll asks
                // for the same page again.
                mPresenter.sendData(mPage + 1, PAGE_SIZE, false);
            } else {
                finished();
            }
        }

        @Override
        public void refresh() {
        }
    };

    @Override
    protected TeacherJudgePresenter initPresenter() {
        return new TeacherJudgePresenter(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_teacher_judge;
    }

    @Override
    public void initView() {
        initTopbarWithBackBtn(getString(R.string.home_teacher_list_title));
        mMsv = findViewById(R.id.msv);
        mSrl = findViewById(R.id.srl);
        RecyclerView rv = findViewById(R.id.rv);
        mAdapter = new TeacherJudgeAdapter2();
        mAdapter.setOnItemClick(new TeacherJudgeAdapter2.onItemClick() {
            @Override
            public void onClick(int id) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.TeacherJudge.DATA, id);
                goToActivity(TeacherJudgeDetailActivity.class, bundle);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        rv.addOnScrollListener(mScrollListener);
    }

    @Override
    public void initialize() {
        refresh();
    }

    @Override
    public void bindEvent() {
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void refresh() {
        // The spinner is shown by hand because refresh also runs on first start and on retry, not
        // only on a pull.
        mSrl.setRefreshing(true);
        mPresenter.sendData(1, PAGE_SIZE, true);
    }

    @Override
    public void getData(TeacherJudgeListBean data, boolean pullRefresh) {
        showContent();
        if (pullRefresh) {
            mPage = 1;
            mAdapter.refreshDatas(data.getRecords());
        } else {
            mPage++;
            mAdapter.appendDatas(data.getRecords());
        }
        // Everything is loaded once the adapter holds at least total rows. With total 12 and pages
        // of 5, 5 and 2, the third page gives 12 >= 12 and load more is switched off.
        boolean all = mAdapter.getDataSize() >= data.getTotal();
        mAdapter.setEnableLoadMore(!all);
        // With everything loaded, the count is set to one less than the rows held, so 12 becomes
        // 11. Otherwise it is Integer.MAX_VALUE.
        mAdapter.setTotalCount(all ? mAdapter.getDataSize() - 1 : Integer.MAX_VALUE);
    }

    @Override
    public void hideLoadingProgress() {
        // Both loaders are stopped here, whichever of the two started the request.
        mSrl.setRefreshing(false);
        mScrollListener.finished();
    }

    @Override
    public MultiStateView setMultiStateView() {
        return mMsv;
    }

    @Override
    public void clickWhenError() {
        refresh();
    }

    @Override
    public void clickWhenNoNetwork() {
        refresh();
    }
}
