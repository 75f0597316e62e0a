/*
 * Lists one student's stage summaries for one subject, page by page, and opens
 * StageSummaryActivity with the id of a tapped entry. Student id, subject, name and grade come
 * from the arguments that getInstance writes; the subject travels as a string and is parsed to an
 * int. initView finds the views, sets up the state view and starts the first load through
 * onRefresh. bindEvent wires the refresh layout, adapter, footer and scroll listener, and
 * refreshData serves both pull-down and load more. A SubjectChangeEvent from the EventBus switches
 * the subject and reloads from page 1.
 */
package com.zalsator.fdb.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fudaojun.fudaojunlib.adapter.BaseViewHolder;
import com.fudaojun.fudaojunlib.adapter.RecyclerScrollListner;
import com.zalsator.fdb.activity.home.course.StageSummaryActivity;
import com.zalsator.fdb.adapter.course.StageHistoryAdapter;
import com.zalsator.fdb.base.BaseFragment;
import com.zalsator.fdb.base.view.DefaultLoadmoreView;
import com.zalsator.fdb.event.course.SubjectChangeEvent;
import com.zalsator.fdb.model.bean.home.StageHistory;
import com.zalsator.fdb.model.bean.home.StageHistoryBean;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.MySwipeRefreshLayout;
import com.yiduiyifudao.app.android.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StageSummaryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private MultiStateView mMsv;
    private MySwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRlvView;
    private StageHistoryAdapter mAdapter;
    protected DefaultLoadmoreView mDefaultLoadmoreView;
    /**
     * Next page to request; reset to 1 on pull-down and advanced by one only after a page of
     * exactly mPageSize records.
     */
    private int mPage = 1;
    /**
     * Sent to the server as the page size, and compared with each answer to decide whether more
     * pages may exist.
     */
    private int mPageSize = 10;
    private int mStudentId;
    private int mSubject;
    private String mName;
    private String mGrade;

    public static StageSummaryFragment getInstance(int studentId, String subject, String name, String grade) {
        StageSummaryFragment fragment = new StageSummaryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("STUDENT_NAME", name);
        arguments.putInt("TRANSMIT", studentId);
        arguments.putString("SUBJECT", subject);
        arguments.putString("STUDENT_GRADE", grade);
        fragment.setArguments(arguments);
        return fragment;
    }


        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            // Prepared before anything here can issue a request.
            initRequest();
            //获取studentId
            Bundle arguments = getArguments();
            if (arguments != null && arguments.containsKey("TRANSMIT")) {
                mStudentId = arguments.getInt("TRANSMIT");
            }
            //获取选修课的科目
            if (arguments != null && arguments.containsKey("SUBJECT")) {
                String subject = arguments.getString("SUBJECT");
                // A subject string that is not a decimal integer makes parseInt throw
                // NumberFormatException.
                mSubject = Integer.parseInt(subject);
            }
            if (arguments != null && arguments.containsKey("STUDENT_NAME")) {
                mName = arguments.getString("STUDENT_NAME");
            }
            //获取年级
            if (arguments != null && arguments.containsKey("STUDENT_GRADE")) {
                mGrade = arguments.getString("STUDENT_GRADE");
            }
            super.onViewCreated(view, savedInstanceState);
            //EventBus绑定 (once: the view may be made again while the fragment stays)
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        }


        @Override
        public int initLayout() {
            return com.zalsator.fdb.R.layout.swiprefresh_recycleview;
        }

        @Override
        public void initView() {
            mMsv = mContentView.findViewById(R.id.msv);
            mRefreshLayout = mContentView.findViewById(com.zalsator.fdb.R.id.srl_announcement_fragment);
            mRlvView = mContentView.findViewById(com.zalsator.fdb.R.id.rv_announcement);

            setMultiStateView(mMsv);
            // The first load starts as soon as the views are found.
            onRefresh();
        }

        //设置空视图与无网络时的重试
        private void setMultiStateView(MultiStateView msv) {
            if (msv != null) {
                msv.setEmptyText("暂无阶段小结");
                msv.setEmptyImage(com.zalsator.fdb.R.mipmap.default_icon_coupon);
                // Tapping retry on the no-network page reloads from page 1.
                msv.setNoNetWorkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRefresh();
                    }
                });
            }
        }

        @Override
        public void bindEvent() {

            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.setColorSchemeResources(com.zalsator.fdb.R.color.mainRed);

            mRlvView.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new StageHistoryAdapter(com.zalsator.fdb.R.layout.adapter_stage_history);
            mDefaultLoadmoreView = new DefaultLoadmoreView(getContext());
            // The footer is kept in a field so the scroll listener and error handling can switch
            // its state.
            mAdapter.setFootView(mDefaultLoadmoreView.getView());
            mRlvView.setAdapter(mAdapter);

            // scrollListener is a field initializer, so it already exists when this runs.
            mRlvView.addOnScrollListener(scrollListener);

            //item点击事件处理
            mAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Bundle bundle = new Bundle();
                    StageHistory data = mAdapter.getData(position);
                    //传入阶段小结id
                    bundle.putInt("STAGE_ID", data.getId());
                    goToActivity(StageSummaryActivity.class, bundle);
                }
            });


        }


        @Override
        public void onRefresh() {
            refreshData(true);
        }

        private void refreshData(final boolean isPullDown) {
            if (isPullDown) {
                mPage = 1;
            }
            // mStudentId and mSubject hold whatever onViewCreated or the last SubjectChangeEvent
            // set.
            commonRequest(mServerApi.getStageHistoryList(mStudentId, mSubject, mPage, mPageSize), new SimpleCallBack<StageHistoryBean>() {
                @Override
                public void onError() {
                    // Any failure, including during load more, switches the page to the empty
                    // state, and ends the spinner or the load more as a success does.
                    mMsv.setState(MultiStateView.PageState.EMPTY);
                    if (isPullDown) {
                        mRefreshLayout.setRefreshing(false);
                    } else {
                        scrollListener.finished();
                    }
                }

                @Override
                public void onNext(StageHistoryBean stageHistoryBean) {
                    // A null body or null record list leaves the list and state unchanged but
                    // still ends the indicator below.
                    if (stageHistoryBean != null && stageHistoryBean.getRecords() != null) {
                        List<StageHistory> list = stageHistoryBean.getRecords();
                        // Empty after page 1 only stops paging; empty on page 1 shows the empty
                        // page.
                        if (list.size() == 0) {
                            if (mPage != 1) {
                                mAdapter.setEnableLoadMore(false);
                            } else {
                                mMsv.setState(MultiStateView.PageState.EMPTY);
                            }
                        } else {
                            mMsv.setState(MultiStateView.PageState.CONTENT);
                            // Only an exactly full page may mean more: with mPageSize 10, 10
                            // records from page 1 move mPage to 2 and enable load more, while 7
                            // records end paging and leave mPage at 1.
                            if (list.size() == mPageSize) {
                                mPage += 1;
                                mAdapter.setEnableLoadMore(true);
                            } else {
                                mAdapter.setEnableLoadMore(false);
                            }
                            // Pull-down replaces the list; load more appends to it.
                            if (isPullDown) {
                                mAdapter.refreshDatas(list);
                            } else {
                                mAdapter.appendDatas(list);
                            }
                        }
                    }

                    if (isPullDown) {
                        mRefreshLayout.setRefreshing(false);
                    } else {
                        scrollListener.finished();
                    }
                }

                @Override
                public void onComplete() {

                }
            });

        }

        public RecyclerScrollListner scrollListener = new RecyclerScrollListner() {
            @Override
            public void loadMore() {
                // Requests the next page only while the last answer was full; otherwise it shows
                // the no-more footer if the adapter asks for it and marks the listener finished.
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

        /**
         * 接受外部事件调用刷新列表数据
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleEvent(SubjectChangeEvent event) {
            // A null subject is ignored; any other value must parse as an integer, and the list
            // then reloads from page 1.
            if (event.getSubject() != null) {
                mSubject = Integer.parseInt(event.getSubject());
                onRefresh();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Unregistered in onDestroy rather than onDestroyView, matching the one-time
            // registration guard in onViewCreated.
            EventBus.getDefault().unregister(this);
        }

}
