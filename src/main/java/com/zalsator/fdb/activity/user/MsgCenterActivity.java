/*
 * getMessages is the single loader for the first load, pull-down, retries and load more. mPage,
 * the adapter's load-more flag and the footer view are the state it shares with the scroll
 * listener. onCreate queues the first load on mSrl, so mSrl must already be set by initView by
 * then. Every request ends in endLoading, which stops the spinner or the scroll listener depending
 * on which kind of load it was.
 */
package com.zalsator.fdb.activity.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fudaojun.fudaojunlib.adapter.RecyclerScrollListner;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.base.MultiStateActivity;
import com.zalsator.fdb.base.view.DefaultLoadmoreView;
import com.zalsator.fdb.model.bean.old.NewsListData;
import com.zalsator.fdb.model.bean.old.NewsListData.NewsBean;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.MultiStateView.PageState;
import com.zalsator.fdb.widget.MySwipeRefreshLayout;

import java.util.List;

/**
 * Message centre: the paged message list (getNewsList). Pull-down reloads page 1; scrolling to the
 * end loads the next page while the last one was full. Tapping a message marks it read on the
 * server (readMsg) when it is unread, and opens its web page when it has one.
 */
public class MsgCenterActivity extends MultiStateActivity {

    private MySwipeRefreshLayout mSrl;
    private MultiStateView mMsv;
    private RecyclerView mRy;
    private MsgAdapter mAdapter;
    private DefaultLoadmoreView mLoadmoreView;
    /**
     * The next page to ask for; back to 1 on pull-down, advanced after a full page.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        initRequest();
        // The spinner is started by hand because setRefreshing does not call the refresh listener.
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                mSrl.setRefreshing(true);
                getMessages(true);
            }
        });
    }

    @Override
    public void initView() {
        initTopbarWithBackBtn(getString(R.string.account_msg_center));
        mSrl = findViewById(R.id.srl_msg_center_activity);
        mMsv = findViewById(R.id.msv_msg_center_activity);
        mRy = findViewById(R.id.ry_msg_center_activity);
    }

    @Override
    public void bindEvent() {
        mSrl.setColorSchemeResources(R.color.mainRed);
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMessages(true);
            }
        });
        // The list sits in the state view, so the pull must ask the list whether it is at its top.
        mSrl.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // In any state other than CONTENT this returns false, so an empty or error page
                // can still be pulled to reload.
                return mMsv.getState() == PageState.CONTENT && mRy.canScrollVertically(-1);
            }
        });
        mMsv.setEmptyText(getString(R.string.account_no_msg));
        mRy.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MsgAdapter();
        mLoadmoreView = new DefaultLoadmoreView(this);
        mAdapter.setFootView(mLoadmoreView.getView());
        // Load more stays off until a full page has arrived.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NewsBean msg = mAdapter.getData(position);
                if (msg != null) {
                    openMessage(msg, position);
                }
            }
        });
        mRy.addOnScrollListener(mScrollListener);
        mRy.setAdapter(mAdapter);
    }

    private final RecyclerScrollListner mScrollListener = new RecyclerScrollListner() {
        @Override
        public void loadMore() {
            // The next page number is already in mPage, because it was advanced when the previous
            // full page arrived.
            if (mAdapter.getEnableLoadMore()) {
                mLoadmoreView.setNormal();
                getMessages(false);
            } else {
                finished();
            }
        }

        @Override
        public void refresh() {
        }
    };

    @Override
    public MultiStateView setMultiStateView() {
        return mMsv;
    }

    @Override
    public void clickWhenError() {
        mSrl.setRefreshing(true);
        getMessages(true);
    }

    @Override
    public void clickWhenNoNetwork() {
        mSrl.setRefreshing(true);
        getMessages(true);
    }

    /**
     * true: page 1, replacing the list; false: the next page, appended.
     */
    private void getMessages(final boolean isPullDown) {
        if (isPullDown) {
            // Only a pull-down resets the page. A load-more request uses the page left by the last
            // full response.
            mPage = 1;
        }
        commonRequest(mServerApi.getNewsList(mPage), new SimpleCallBack<NewsListData>() {
            @Override
            public void onNext(NewsListData data) {
                List<NewsBean> records = data == null ? null : data.getRecords();
                // An empty answer to a pull-down clears the list and shows the empty state. For
                // load more, the rows already shown are kept and paging just stops.
                if (records == null || records.isEmpty()) {
                    if (isPullDown) {
                        mAdapter.refreshDatas(null);
                        mMsv.setState(PageState.EMPTY);
                    }
                    mAdapter.setEnableLoadMore(false);
                    mLoadmoreView.setNoMore(true);
                } else {
                    mMsv.setState(PageState.CONTENT);
                    // A full page means another one may follow.
                    boolean full = records.size() == data.getSize();
                    if (full) {
                        mPage++;
                    }
                    mAdapter.setEnableLoadMore(full);
                    mLoadmoreView.setNoMore(!full);
                    if (isPullDown) {
                        mAdapter.refreshDatas(records);
                    } else {
                        mAdapter.appendDatas(records);
                    }
                }
                endLoading(isPullDown);
            }

            @Override
            public void onError() {
                if (isPullDown) {
                    // A failed pull-down shows the error page only when no rows are held. An
                    // existing list stays on screen.
                    if (mAdapter.getDataSize() == 0) {
                        mMsv.setState(PageState.ERROR);
                    }
                } else {
                    // A failed load more leaves mPage unchanged, so the next scroll asks for the
                    // same page.
                    mLoadmoreView.setError();
                }
                endLoading(isPullDown);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void endLoading(boolean isPullDown) {
        if (isPullDown) {
            mSrl.setRefreshing(false);
        } else {
            mScrollListener.finished();
        }
    }

    private void openMessage(final NewsBean msg, final int position) {
        // Only unread messages are sent to readMsg. The local flag and the row change only after
        // the server accepts.
        if (!msg.isIs_read()) {
            commonRequest(mServerApi.readMsg(msg.getId()), new SimpleCallBack<Object>() {
                @Override
                public void onNext(Object result) {
                    msg.setIs_read(true);
                    // The row is refreshed by the position it had at tap time.
                    mAdapter.notifyItemChanged(position);
                }

                @Override
                public void onError() {
                }

                @Override
                public void onComplete() {
                }
            });
        }
        // The link opens right away, without waiting for readMsg to answer.
        if (LibUtils.notNullNorEmpty(msg.getLink())) {
            goToWebViewActivity(msg.getLink(), msg.getTitle());
        }
    }

    private static class MsgAdapter extends BaseSingleTypeAdapter<NewsBean, MsgHolder> {

        MsgAdapter() {
            super(R.layout.item_msg_center);
        }

        @Override
        public MsgHolder buildViewHolder(View itemView) {
            return new MsgHolder(itemView);
        }

        @Override
        public void bindDataToViewHolder(MsgHolder holder, NewsBean data, int position) {
            holder.mTitle.setText(data.getTitle());
            holder.mContent.setText(data.getContent());
            String time = data.getCreate_at();
            // "yyyy-MM-dd HH:mm:ss" shows without the seconds.
            holder.mTime.setText(time != null && time.length() > 16 ? time.substring(0, 16) : time);
            // The unread mark is shown until is_read becomes true, which the successful readMsg
            // sets locally.
            holder.mUnread.setVisibility(data.isIs_read() ? View.GONE : View.VISIBLE);
        }
    }

    private static class MsgHolder extends BaseViewHolder {
        final TextView mTitle;
        final TextView mUnread;
        final TextView mContent;
        final TextView mTime;

        MsgHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title_item_msg_center);
            mUnread = itemView.findViewById(R.id.tv_unread_item_msg_center);
            mContent = itemView.findViewById(R.id.tv_content_item_msg_center);
            mTime = itemView.findViewById(R.id.tv_time_item_msg_center);
        }
    }
}
