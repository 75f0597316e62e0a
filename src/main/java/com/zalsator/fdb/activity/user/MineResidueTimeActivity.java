/*
 * Loads a list of ResidueTimeBean entries from the presenter and shows it with pull-to-refresh;
 * the title bar's right button opens CourseMallActivity. Every onResume shows the spinner and
 * calls getResidueTime again. Results arrive through getResidueTimeSuc, and hideLoadingProgress
 * stops the spinner. Both retry hooks on the state view repeat the same request.
 */
package com.zalsator.fdb.activity.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zalsator.fdb.adapter.user.ResidueTimeAdapter;
import com.zalsator.fdb.base.Mvp.BaseMvpActivity;
import com.zalsator.fdb.model.bean.user.ResidueTimeBean;
import com.zalsator.fdb.mvp.contract.user.MineResidueTimeContract;
import com.zalsator.fdb.mvp.presenter.user.MineResidueTimePresenter;
import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.MySwipeRefreshLayout;
import com.yiduiyifudao.app.android.R;

import java.util.List;

public class MineResidueTimeActivity extends BaseMvpActivity<MineResidueTimePresenter> implements MineResidueTimeContract.View, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.msv)
    MultiStateView mMsv;
    @BindView(R.id.srl)
    MySwipeRefreshLayout mSrl;
    @BindView(com.zalsator.fdb.R.id.ry)
    RecyclerView mRy;
    private ResidueTimeAdapter mAdapter;

    @Override
    protected int initLayout() {
        return com.zalsator.fdb.R.layout.activity_mine_residue_time;
    }

    @Override
    public void initTitleBar() {
        initTopbarWithRightBtn("剩余课时数", "课时充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(CourseMallActivity.class);
            }
        });
    }

    @Override
    public void initView() {
        mSrl.setColorSchemeResources(com.zalsator.fdb.R.color.mainRed);
        mRy.setLayoutManager(new LinearLayoutManager(this));
        mRy.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ResidueTimeAdapter(com.zalsator.fdb.R.layout.adapter_mine_residue_time_item);
        mRy.setAdapter(mAdapter);
        mMsv.setEmptyText("暂无剩余课时数");
    }

    @Override
    public void bindEvent() {
        mSrl.setOnRefreshListener(this);
    }

    @Override
    protected MineResidueTimePresenter initPresenter() {
        return new MineResidueTimePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only at setup, refreshes the list after returning from
        // CourseMallActivity or any other screen; posting runs it on the UI thread after the
        // resume step.
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                mSrl.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        mPresenter.getResidueTime();
    }

    @Override
    public MultiStateView setMultiStateView() {
        return mMsv;
    }

    @Override
    public void clickWhenError() {
        onRefresh();
    }

    @Override
    public void clickWhenNoNetwork() {
        onRefresh();
    }

    @Override
    public void hideLoadingProgress() {
        mSrl.setRefreshing(false);
    }

    @Override
    public void getResidueTimeSuc(List<ResidueTimeBean> bean) {
        if (bean != null && bean.size() > 0) {
            mAdapter.refreshDatas(bean);
        } else {
            mMsv.setState(MultiStateView.PageState.EMPTY);
        }
    }
}
