/*
 * Shows a paged list of homework records for one status (1, 2 or 3, taken from the fragment
 * arguments) and opens a web page for a tapped record. Each reload runs on resume, on becoming
 * visible, on swipe-to-refresh or on a HomeworkRefreshEvent. A reload resets to page 1, clears
 * mRecordsBeanList and asks the presenter for either the full list or one subject's list,
 * depending on `subject`. The presenter answers through the two ...Suc callbacks, which append
 * records and set the load-more state. Load-more asks for the next page only when the previous
 * response filled a whole page.
 */
package com.zalsator.fdb.fragment.practice.homework;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.practice.homework.HomeworkListAdapter;
import com.zalsator.fdb.base.BaseMvpFragment;
import com.zalsator.fdb.constants.Constants;
import com.zalsator.fdb.event.practice.HomeworkRefreshEvent;
import com.zalsator.fdb.manager.IntentManager;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.mvp.contract.practice.homework.HomeworkListContract;
import com.zalsator.fdb.mvp.presenter.practice.homework.HomeworkListPresenter;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.PhoneUtils;
import com.zalsator.fdb.widget.SwipeRefreshLayoutEx;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeworkListFragment extends BaseMvpFragment<HomeworkListPresenter> implements
        HomeworkListContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayoutEx mSwipeRefresh;

    /**
     * Selects which homework page is opened: 1, 2 or 3
     */
    private int status = 1;
    /**
     * 1-based page index; raised by load-more and reset to 1 by every reload.
     */
    private int page_no = 1;
    private int page_size = 10;
    /**
     * Record count of the latest response. onLoadMoreRequested compares it with page_size to
     * decide whether another page may exist.
     */
    private int lastListSize = 0;
    /**
     * -1 means no subject filter; only a HomeworkRefreshEvent changes it, and every later request
     * follows it.
     */
    private int subject = -1;
    private HomeworkListAdapter mHomeworkListAdapter;
    private UserInfo mUserInfo;
    /**
     * Given to the adapter in bindEvent. Item clicks index into this list by position, so its
     * order must match the rows shown.
     */
    private List<HomeworkListBean.RecordsBean> mRecordsBeanList = new ArrayList<>();
    /**
     * Stays true until the first onResume. Until then setUserVisibleHint does not reload, because
     * the adapter (bindEvent) and user info (initView) may not exist yet.
     */
    private boolean isFirstEnter = true;

    /**
     * Stores status in the arguments so initView can read it back when the fragment is created.
     */
    public static HomeworkListFragment getInstance(int status) {
        HomeworkListFragment fragment = new HomeworkListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public HomeworkListPresenter initPresenter() {
        return new HomeworkListPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events arrive for the
        // fragment's whole life, even while it is not visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // The "status" argument must hold an int, as getInstance puts it.
        status = (int) getArguments().get("status");
        // Loads the single stored user row; its userId and token go into every request and detail
        // URL.
        mUserInfo = new Select().from(UserInfo.class).querySingle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every reload sets page_no to 1 and empties the list (and the rows shown) first, so the
        // response is appended to an empty list and rows are not repeated.
        if (subject == -1) {
            page_no = 1;
            mRecordsBeanList.clear();
            mPresenter.getHomeworkList(page_no, page_size, mUserInfo.userId, status);
        } else {
            page_no = 1;
            mRecordsBeanList.clear();
            mPresenter.getHomeworkListBySubject(page_no, page_size, mUserInfo.userId, status, subject);
        }
        mHomeworkListAdapter.notifyDataSetChanged();
        // Marks the first resume as done, so later visibility changes trigger reloads.
        if (isFirstEnter) {
            isFirstEnter = false;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_homework_list;
    }

    @Override
    public void bindEvent() {
        // status is passed to the adapter as well as used for the click URLs below.
        mHomeworkListAdapter = new HomeworkListAdapter(mContext, status);
        mHomeworkListAdapter.update(mRecordsBeanList);
        mRvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvContent.setAdapter(mHomeworkListAdapter);
        // Shown when the list has no rows, for example after a reload that returns nothing.
        mHomeworkListAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null));
        mHomeworkListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String detailUrl;
                // The host depends on whether the APK is debuggable; the path and query then
                // depend on status. Any status other than 1–3 leaves only the host.
                boolean isDebug = PhoneUtils.isApkInDebug(mContext);
                if (isDebug) {
                    detailUrl = Constants.URL_IP_DEBUG;
                } else {
                    detailUrl = Constants.URL_IP_RELEASE;
                }
                if (status == 1) {
                    detailUrl = detailUrl + Constants.URL_HOMEWORK + "token=" + mUserInfo.token + "&id="
                            + mRecordsBeanList.get(position).getHomeworkId() + "&lesson=" +
                            mRecordsBeanList.get(position).getLessonToken() + "&status=1";
                } else if (status == 2) {
                    // Statuses 2 and 3 add is_tea=0 to the query; status 1 does not.
                    detailUrl = detailUrl + Constants.URL_HOMEWORK_COMMENT + "token=" + mUserInfo.token + "&id="
                            + mRecordsBeanList.get(position).getHomeworkId() + "&lesson=" +
                            mRecordsBeanList.get(position).getLessonToken() + "&is_tea=0&status=2";
                } else if (status == 3) {
                    detailUrl = detailUrl + Constants.URL_HOMEWORK_RESULT + "token=" + mUserInfo.token + "&id="
                            + mRecordsBeanList.get(position).getHomeworkId() + "&lesson=" +
                            mRecordsBeanList.get(position).getLessonToken() + "&is_tea=0&status=3";
                }
                // Records with a non-empty pic open the web view with the picture and content
                // passed along; all others open it with only the URL and title.
                if (mRecordsBeanList.get(position).getPic() != null &&
                        !mRecordsBeanList.get(position).getPic().isEmpty()) {
                    IntentManager.goNewWebViewActivity(mContext, detailUrl, "作业", true,
                            mRecordsBeanList.get(position).getPic(), mRecordsBeanList.get(position).getContent(), "作业");
                } else {
                    IntentManager.goNewWebViewActivity(mContext, detailUrl, "作业");
                }
            }
        });
        // Scrolling to the end of mRvContent calls onLoadMoreRequested on this fragment.
        mHomeworkListAdapter.setOnLoadMoreListener(HomeworkListFragment.this, mRvContent);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as onResume: page 1, empty list, cleared rows, then one request for
                // the current filter.
                if (subject == -1) {
                    page_no = 1;
                    mRecordsBeanList.clear();
                    mPresenter.getHomeworkList(page_no, page_size, mUserInfo.userId, status);
                } else {
                    page_no = 1;
                    mRecordsBeanList.clear();
                    mPresenter.getHomeworkListBySubject(page_no, page_size, mUserInfo.userId, status, subject);
                }
                mHomeworkListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only after the first resume and only when the fragment becomes visible, not when
        // it is hidden.
        if (!isFirstEnter && isVisibleToUser) {
            if (subject == -1) {
                page_no = 1;
                mRecordsBeanList.clear();
                mPresenter.getHomeworkList(page_no, page_size, mUserInfo.userId, status);
            } else {
                page_no = 1;
                mRecordsBeanList.clear();
                mPresenter.getHomeworkListBySubject(page_no, page_size, mUserInfo.userId, status, subject);
            }
            mHomeworkListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getHomeworkListSuc(HomeworkListBean bean) {
        // Stops the refresh spinner whether or not the response has records.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // A null or empty response leaves the list unchanged and ends load-more; both page
        // branches call loadMoreEnd(false).
        if (bean == null || bean.getRecords().size() == 0) {
            if (mRecordsBeanList.size() == 0) {
                mHomeworkListAdapter.notifyDataSetChanged();
            }
            if (page_no == 1) {
                mHomeworkListAdapter.loadMoreEnd(false);
            } else {
                mHomeworkListAdapter.loadMoreEnd(false);
            }
        } else {
            // New records are appended after the earlier pages, then loadMoreComplete lets the
            // footer ask for the next page.
            mRecordsBeanList.addAll(bean.getRecords());
            mHomeworkListAdapter.notifyDataSetChanged();
            mHomeworkListAdapter.loadMoreComplete();
        }
        // For example, a full page of 10 records stores 10, so the next load-more requests another
        // page; a null bean stores 0.
        lastListSize = bean == null ? 0 : bean.getRecords().size();
    }

    @Override
    public void getHomeworkListBySubjectSuc(HomeworkListBean bean) {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        if (bean == null || bean.getRecords().size() == 0) {
            if (mRecordsBeanList.size() == 0) {
                mHomeworkListAdapter.notifyDataSetChanged();
            }
            if (page_no == 1) {
                mHomeworkListAdapter.loadMoreEnd(false);
            } else {
                mHomeworkListAdapter.loadMoreEnd(false);
            }
        } else {
            mRecordsBeanList.addAll(bean.getRecords());
            mHomeworkListAdapter.notifyDataSetChanged();
            mHomeworkListAdapter.loadMoreComplete();
        }
        lastListSize = bean == null ? 0 : bean.getRecords().size();
    }

    @Override
    public void onLoadMoreRequested() {
        // With page_size 10: if lastListSize is 10, page_no goes from 1 to 2 and page 2 is
        // requested; if it is 4, the list is treated as complete and no request is made.
        if (lastListSize < page_size) {
            mHomeworkListAdapter.loadMoreEnd(false);
        } else {
            page_no++;
            if (subject == -1) {
                mPresenter.getHomeworkList(page_no, page_size, mUserInfo.userId, status);
            } else {
                mPresenter.getHomeworkListBySubject(page_no, page_size, mUserInfo.userId, status, subject);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(HomeworkRefreshEvent event) {
        // Storing the subject first makes later resumes, refreshes and load-more calls keep the
        // same filter; -1 removes it.
        subject = event.getSubject();
        if (event.getSubject() == -1) {
            page_no = 1;
            mRecordsBeanList.clear();
            mPresenter.getHomeworkList(page_no, page_size, mUserInfo.userId, status);
        } else {
            page_no = 1;
            mRecordsBeanList.clear();
            mPresenter.getHomeworkListBySubject(page_no, page_size, mUserInfo.userId, status, subject);
        }
        mHomeworkListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, matching the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
