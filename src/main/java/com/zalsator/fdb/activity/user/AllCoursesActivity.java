/*
 * Lists the user's course records page by page in a RecyclerView inside a pull-to-refresh layout,
 * with a summary row above it of remaining, in-progress and used course time. A pull-down resets
 * to page 1 and reloads the summary; this also runs once at startup and after a PaySucEvent.
 * Scrolling to the end fetches the next page while load-more is enabled. mPage holds the next page
 * to request, and the adapter's load-more flag says whether another page may exist. A Handler
 * swaps two tip lines every two seconds until onDestroy.
 */
package com.zalsator.fdb.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalsator.fdb.R;
import com.fudaojun.fudaojunlib.adapter.RecyclerScrollListner;
import com.zalsator.fdb.adapter.user.AllCourseAdapter;
import com.zalsator.fdb.base.MultiStateActivity;
import com.zalsator.fdb.base.view.DefaultLoadmoreView;
import com.zalsator.fdb.event.user.pay.PaySucEvent;
import com.zalsator.fdb.model.bean.user.AllCourseInfo;
import com.zalsator.fdb.model.bean.user.Record;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.MultiStateView.PageState;
import com.zalsator.fdb.widget.MySwipeRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllCoursesActivity extends MultiStateActivity {

    @BindView(R.id.ry_all_courses)
    RecyclerView mRy;
    @BindView(R.id.msv_allcourses_activity)
    MultiStateView mMsv;
    @BindView(R.id.srl_allcourser_activity)
    MySwipeRefreshLayout mSrl;
    /**
     * Next page number for getRecord. It is reset to 1 on every pull-down and advanced only after
     * a full page arrives.
     */
    private int mPage = 1;
    private AllCourseAdapter mAdapter;
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;
    @BindView(R.id.tv_remain_course_all_course_activity)
    TextView mRemainCourse;
    @BindView(R.id.tv_doing_course_all_course_activity)
    TextView mDoingCourse;
    @BindView(R.id.tv_done_course_all_course_activity)
    TextView mDoneCourse;
    @BindView(R.id.tv_tips)
    TextView mTips;
    @BindView(R.id.ll_info)
    View mLlInfo;
    @BindView(R.id.text2_right_top_bar)
    TextView mRightBtn;
    private DefaultLoadmoreView mDefaultLoadmoreView;
    /**
     * The two lines the tip text alternates between, set in onCreate from the "tip" extra or from
     * string resources.
     */
    private String tip1;
    private String tip2;
    @BindView(R.id.tv_time1)
    TextView mTvTime1;
    @BindView(R.id.tv_time2)
    TextView mTvTime2;
    @BindView(R.id.tv_time3)
    TextView mTvTime3;
    /**
     * Re-posts message 0 to itself every 2000 ms, and each pass shows whichever tip is not on
     * screen. Text that matches neither tip becomes tip1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mTips.getText().toString().equals(tip1)) {
                        mTips.setText(tip2);
                    } else {
                        mTips.setText(tip1);
                    }
                    mHandler.sendEmptyMessageDelayed(0, 2000);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_courses);
        //拿到2条标语
        String tip = getIntent().getStringExtra("tip");
        if (tip != null) {
            // The extra is read as two lines: the first becomes tip1, the second tip2. A tip of
            // one line shows alone.
            String[] split = tip.split("\n");
            tip1 = split[0];
            tip2 = split.length > 1 ? split[1] : split[0];
        } else {
            tip1 = getResources().getString(R.string.tv_all_course_tip);
            tip2 = getResources().getString(R.string.tv_all_course_tip2);
        }
        initRequest();
        //注册eventbus
        EventBus.getDefault().register(this);
        // Posted so the spinner and first request start after the layout is attached;
        // mOnRefreshListener must already have been set by initView by then.
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                mSrl.setRefreshing(true);
                mOnRefreshListener.onRefresh();
            }
        });
    }

    /**
     * A payment success reloads the list and the summary from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PaySucEvent event) {
        getRecord(true);
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages stops the tip loop, which would otherwise keep rescheduling
        // itself.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        initTopbarWithBackBtn(getString(R.string.all_courses));
        mSrl.setColorSchemeResources(R.color.mainRed);
        //第一次刷新以及刷新接口
        mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRecord(true);
            }
        };
        mSrl.setOnRefreshListener(mOnRefreshListener);
        // Hidden until the first non-empty page arrives (see getRecord).
        mRightBtn.setText("剩余课时");
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(MineResidueTimeActivity.class);
            }
        });
    }

    @Override
    public void bindEvent() {
        //RecyclerView设置
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRy.setLayoutManager(manager);
        mRy.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new AllCourseAdapter(this, R.layout.layout_all_courses);
        //加载更多的提示
        mDefaultLoadmoreView = new DefaultLoadmoreView(this);
        mAdapter.setFootView(mDefaultLoadmoreView.getView());
        //开始不能加载更多，第一次成功后设置可以
        mAdapter.setEnableLoadMore(false);
        mRy.addOnScrollListener(scrollListener);
        mRy.setAdapter(mAdapter);
        mMsv.setEmptyText(getResources().getString(R.string.no_course));
        mMsv.setEmptyImage(R.mipmap.default_icon_lesson_period);
        // Starts the tip rotation; the first swap happens two seconds after binding.
        mHandler.sendEmptyMessageDelayed(0, 2000);
    }

    public RecyclerScrollListner scrollListener = new RecyclerScrollListner() {
        @Override
        public void loadMore() {
            // When load-more is off, this only calls finished() so the listener can fire again
            // later.
            if (mAdapter.getEnableLoadMore()) {
                mDefaultLoadmoreView.setNormal();
                getRecord(false);
            } else {
                scrollListener.finished();
            }
        }

        @Override
        public void refresh() {

        }
    };

    /**
     * Fetches page mPage. isPullDown true reloads from page 1 and replaces the list, while false
     * appends to it.
     */
    public void getRecord(final boolean isPullDown) {
        if (isPullDown) {
            mPage = 1;
            getInfo();
        }
        commonRequest(mServerApi.getRecord(mPage), new SimpleCallBack<Record>() {
            @Override
            public void onNext(Record record) {
                mTips.setVisibility(View.VISIBLE);
                // An empty page means there is no data at all on page 1, or the data has run out
                // on a later page.
                List<Record.RecordsBean> records = record.getRecords();
                //如果没有数据
                if (records.size() == 0) {
                    //如果第一页就没有数据了
                    if (mPage == 1) {
                        mMsv.setState(PageState.EMPTY);
                    } else {
                        //如果后面加载更多时没有了，就禁用加载更多
                        mAdapter.setEnableLoadMore(false);
                    }
                } else {
                    // The top-bar button appears the first time the summary row goes from GONE to
                    // visible.
                    if (mLlInfo.getVisibility() == View.GONE) {
                        mRightBtn.setVisibility(View.VISIBLE);
                    }
                    mLlInfo.setVisibility(View.VISIBLE);
                    mMsv.setState(PageState.CONTENT);
                    // A full page means more may follow. Example: with size 10, 10 records move
                    // mPage from 1 to 2 and keep load-more on, while 7 records turn it off and
                    // leave mPage unchanged.
                    if (record.getSize() == records.size()) {
                        mPage += 1;
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                    if (isPullDown) {
                        mAdapter.refreshDatas(records);
                    } else {
                        mAdapter.appendDatas(records);
                    }
                }
                // Each request ends its own indicator: the pull spinner for a refresh, or
                // finished() on the scroll listener for a load-more.
                if (isPullDown) {
                    mSrl.setRefreshing(false);
                } else {
                    scrollListener.finished();
                }
            }

            @Override
            public void onError() {
                // A failed refresh shows the no-network state over the list. A failed load-more
                // marks the footer and keeps what was already shown.
                if (isPullDown) {
                    mSrl.setRefreshing(false);
                    mMsv.setState(PageState.NONETWORKING);
                } else {
                    //设置一下脚部 说明错误
                    if (mDefaultLoadmoreView != null) {
                        mDefaultLoadmoreView.setError();
                    }
                    scrollListener.finished();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public MultiStateView setMultiStateView() {
        return mMsv;
    }

    /**
     * Both error retries restart from page 1.
     */
    @Override
    public void clickWhenError() {
        getRecord(true);
    }

    @Override
    public void clickWhenNoNetwork() {
        getRecord(true);
    }

    /**
     * Fills the three summary counts and their three time labels; a failure leaves the previous
     * text in place.
     */
    private void getInfo() {
        commonRequest(mServerApi.getRecordInfo(), new SimpleCallBack<AllCourseInfo>() {
            @Override
            public void onNext(AllCourseInfo allCourseInfo) {
                mRemainCourse.setText(allCourseInfo.getBalanceStr());
                mDoingCourse.setText(allCourseInfo.getLockedStr());
                mDoneCourse.setText(allCourseInfo.getUsedStr());
                mTvTime1.setText(allCourseInfo.getBalanceMinV1());
                mTvTime2.setText(allCourseInfo.getLockedMinV1());
                mTvTime3.setText(allCourseInfo.getUsedMinV1());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }
        });
    }
}
