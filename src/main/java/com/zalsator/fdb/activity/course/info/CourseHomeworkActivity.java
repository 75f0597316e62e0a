/*
 * Shows a lesson's homework as a paged list with pull-to-refresh and load-more, and opens a tapped
 * item as a web page. initView reads the lesson token from the intent and asks the presenter for
 * page 1. The presenter answers through getCourseHomeworkSuc, which appends rows to
 * mRecordsBeanList and redraws the adapter. onLoadMoreRequested and the refresh listener send the
 * same request, with page_no moved forward or reset. lastListSize, taken from the previous reply,
 * decides whether another page can exist.
 */
package com.zalsator.fdb.activity.course.info;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.practice.homework.CourseHomeworkListAdapter;
import com.zalsator.fdb.base.Mvp.BaseMvpActivity;
import com.zalsator.fdb.constants.Constants;
import com.zalsator.fdb.manager.IntentManager;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.mvp.contract.course.CourseHomeworkContract;
import com.zalsator.fdb.mvp.presenter.course.CourseHomeworkPresenter;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.PhoneUtils;
import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.MySwipeRefreshLayout;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

public class CourseHomeworkActivity extends BaseMvpActivity<CourseHomeworkPresenter> implements CourseHomeworkContract.View, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(com.yiduiyifudao.app.android.R.id.msv)
    MultiStateView mMsv;
    @BindView(R.id.swipeRefresh)
    MySwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.back_top_bar)
    SimpleDraweeView backTopBar;
    @BindView(R.id.text_top_bar)
    TextView textTopBar;

    private CourseHomeworkListAdapter mCourseHomeworkListAdapter;

    /**
     * Loaded in initView as the single stored user row. Its userId goes into every request and its
     * token into every homework link, so a stored row must exist before this screen opens.
     */
    private UserInfo mUserInfo;

    private int status = 0;

    /**
     * 1-based page index sent to the presenter; load-more increments it and pull-to-refresh resets
     * it to 1.
     */
    private int page_no = 1;
    private int page_size = 10;
    /**
     * Record count of the most recent reply, or 0 for a null reply; a count below page_size means
     * the last page has been reached.
     */
    private int lastListSize = 0;
    private String lesson_token = "";

    /**
     * Rows of every page loaded so far, in order. The click handler reads a tapped row's id,
     * lesson, picture and content from this list by adapter position.
     */
    private List<HomeworkListBean.RecordsBean> mRecordsBeanList = new ArrayList<>();


    @Override
    protected int initLayout() {
        return R.layout.activity_course_homework;
    }

    @Override
    protected CourseHomeworkPresenter initPresenter() {
        return new CourseHomeworkPresenter(this);
    }

    @Override
    public void initView() {
        mUserInfo = new Select().from(UserInfo.class).querySingle();

        // Without the bundle, the lesson token stays empty and is still sent with each request.
        Bundle mCourseHomeworkBundle = getIntent().getBundleExtra(Constants.MCOURSEHOMEWORK);
        if (mCourseHomeworkBundle != null) {
            lesson_token = mCourseHomeworkBundle.getString(Constants.COURSE_HOMEWORK_LESSON_TOKEN);
            status = mCourseHomeworkBundle.getInt(Constants.COURSE_HOMEWORK_STATUS);
        }

        textTopBar.setText("课后作业");

        // First request; its reply arrives in getCourseHomeworkSuc.
        mPresenter.getCourseHomework(page_no, page_size, mUserInfo.userId, 0, lesson_token);

    }

    @Override
    public void bindEvent() {
        mCourseHomeworkListAdapter = new CourseHomeworkListAdapter(this);
        mCourseHomeworkListAdapter.update(mRecordsBeanList);

        mRvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvContent.setAdapter(mCourseHomeworkListAdapter);
        // The adapter shows this view while it has no rows.
        mCourseHomeworkListAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty, null));

        mCourseHomeworkListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The host depends on the build type; the path and query appended below depend on
                // the row's status.
                String homeworkUrl = PhoneUtils.isApkInDebug(CourseHomeworkActivity.this) ? Constants.URL_IP_DEBUG : Constants.URL_IP_RELEASE;

                // Statuses 1, 2 and 3 each lead to their own page, and 2 and 3 also add is_tea=0.
                // For example, a status-3 row gets the result path with its homework id, its
                // lesson token and status=3. Any other status leaves only the host.
                if (((HomeworkListBean.RecordsBean) adapter.getData().get(position)).getStatus() == 1) {
                    homeworkUrl += Constants.URL_HOMEWORK + "token=" + mUserInfo.token + "&id=" + mRecordsBeanList.get(position).getHomeworkId() + "&lesson=" + mRecordsBeanList.get(position).getLessonToken() + "&status=1";
                } else if (((HomeworkListBean.RecordsBean) adapter.getData().get(position)).getStatus() == 2) {
                    homeworkUrl += Constants.URL_HOMEWORK_COMMENT + "token=" + mUserInfo.token + "&id=" + mRecordsBeanList.get(position).getHomeworkId() + "&lesson=" + mRecordsBeanList.get(position).getLessonToken() + "&is_tea=0&status=2";
                } else if (((HomeworkListBean.RecordsBean) adapter.getData().get(position)).getStatus() == 3) {
                    homeworkUrl += Constants.URL_HOMEWORK_RESULT + "token=" + mUserInfo.token + "&id=" + mRecordsBeanList.get(position).getHomeworkId() + "&lesson=" + mRecordsBeanList.get(position).getLessonToken() + "&is_tea=0&status=3";
                }

                // A row without a picture opens the plain web view; with a picture, the row's
                // picture and content are passed along with the extra flag and label.
                if (mRecordsBeanList.get(position).getPic() == null || mRecordsBeanList.get(position).getPic().isEmpty()) {
                    IntentManager.goNewWebViewActivity(CourseHomeworkActivity.this, homeworkUrl,"作业");
                } else {
                    IntentManager.goNewWebViewActivity(CourseHomeworkActivity.this, homeworkUrl,
                            "作业", true, mRecordsBeanList.get(position).getPic(), mRecordsBeanList.get(position).getContent(),"作业");
                }

            }
        });

        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mCourseHomeworkListAdapter.setOnLoadMoreListener(this, mRvContent);

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is reset and cached rows are dropped before the request, so the reply for
                // page 1 replaces the list instead of being appended to it. The list is redrawn at
                // once, so no row of the dropped ones can still be tapped.
                page_no = 1;
                mRecordsBeanList.clear();
                mCourseHomeworkListAdapter.notifyDataSetChanged();
                mPresenter.getCourseHomework(page_no, page_size, mUserInfo.userId, 0, lesson_token);
            }
        });

        backTopBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void getCourseHomeworkSuc(HomeworkListBean mHomeworkListBean) {
        // Stops the pull-to-refresh spinner whether or not the reply had rows.
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);

        // A null or empty reply adds nothing. The adapter is redrawn only while the list is still
        // empty, so its empty view shows, and load-more is marked as ended on any page.
        if (mHomeworkListBean == null || mHomeworkListBean.getRecords().size() == 0) {
            if (mRecordsBeanList.size() == 0) {
                mCourseHomeworkListAdapter.notifyDataSetChanged();
            }

            if (page_no == 1) {
                mCourseHomeworkListAdapter.loadMoreEnd(false);
            } else {
                mCourseHomeworkListAdapter.loadMoreEnd(false);
            }

        } else {

            // Rows are appended, so a refresh depends on the list having been cleared before its
            // request.
            mRecordsBeanList.addAll(mHomeworkListBean.getRecords());
            mCourseHomeworkListAdapter.notifyDataSetChanged();
            // Lets the adapter ask for the next page the next time the list reaches its end.
            mCourseHomeworkListAdapter.loadMoreComplete();

        }

        // Example with page_size 10: a reply of 10 rows keeps load-more going, while a reply of 7
        // ends it at the next load-more request.
        lastListSize = mHomeworkListBean == null ? 0 : mHomeworkListBean.getRecords().size();

    }

    @Override
    public void onLoadMoreRequested() {

        // A short previous page means nothing follows it, so no request is sent. For example,
        // after a full 10-row page 2, page_no becomes 3 and page 3 is requested.
        if (lastListSize < page_size) {
            mCourseHomeworkListAdapter.loadMoreEnd(false);
        } else {
            page_no++;
            mPresenter.getCourseHomework(page_no, page_size, mUserInfo.userId, 0, lesson_token);
        }

    }




}
