/*
 * Shows a paged list of mistake records in one of two modes, chosen by the "type" argument: daily
 * homework or in-class practice. initView picks the adapter and backing list for the mode and asks
 * the presenter for page 1. The presenter answers through one of the four ...Suc callbacks, which
 * append the records and store the page's size in lastSize. Load-more compares lastSize with
 * pageSize to decide whether to fetch the next page. Swipe-to-refresh and the two EventBus events
 * reset pageNo to 1, clear the list and fetch again, filtered by subject unless the filter is -1.
 * Tapping a row serializes a WorkResultBean to JSON, Base64-encodes it and opens a web page with
 * it as the params query value.
 */
package com.zalsator.fdb.fragment.practice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fudaojun.fudaojunlib.utils.Base64Utils;
import com.google.gson.Gson;
import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.base.NewBaseAdapter;
import com.zalsator.fdb.adapter.practice.mistake.HomeworkMistakeListAdapter;
import com.zalsator.fdb.adapter.practice.mistake.LessonMistakeListAdapter;
import com.zalsator.fdb.base.BaseMvpFragment;
import com.zalsator.fdb.constants.Constants;
import com.zalsator.fdb.event.practice.MistakeRefreshEvent;
import com.zalsator.fdb.event.practice.MistakeResetEvent;
import com.zalsator.fdb.manager.IntentManager;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.model.bean.practice.homework.MistakeListBean;
import com.zalsator.fdb.model.bean.practice.mistake.WorkResultBean;
import com.zalsator.fdb.mvp.contract.practice.MistakeListContract;
import com.zalsator.fdb.mvp.presenter.practice.MistakeListPresenter;
import com.zalsator.fdb.utils.CourseUtils;
import com.zalsator.fdb.utils.DBUtils;
import com.zalsator.fdb.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * initView reads getArguments() without a null check, so instances must be created through
 * getInstantce; EventBus registration spans onCreate to onDestroy.
 */
public class MistakeListFragment extends BaseMvpFragment<MistakeListPresenter> implements MistakeListContract.View {

    @BindView(com.yiduiyifudao.app.android.R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.srl_content)
    SwipeRefreshLayout mSrlContent;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * Stores the mode under the "type" key; initView falls back to TYPE_MISTAKE_HOMEWORK only when
     * that key is absent.
     */
    public static MistakeListFragment getInstantce(int type) {
        MistakeListFragment mistakeListFragment = new MistakeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        mistakeListFragment.setArguments(bundle);
        return mistakeListFragment;
    }

    /**
     * One adapter serves both modes; only the list matching mType is created, and the other stays
     * null for the fragment's life.
     */
    private NewBaseAdapter adapter;
    private int mType;

    private List<HomeworkListBean.RecordsBean> homeworkListBeanList;//日常作业列表数据
    private List<MistakeListBean.RecordsBean> mistakeListBeanList;//课堂刷题本数据

    /**
     * Subject filters per mode, where -1 means all subjects; only refresh events change them, and
     * refresh, load-more and reset reuse the stored value.
     */
    private int subject1 = -1;//日常作业
    private int subject2 = -1;//课堂刷题

    /**
     * Paging state: pageNo is the next page to request, and lastSize is how many records the last
     * response held; when it is below pageSize, load-more stops.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int lastSize = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in the view lifecycle means refresh and reset events are
        // delivered as long as the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public MistakeListPresenter initPresenter() {
        return new MistakeListPresenter(this);
    }

    @Override
    public void initView() {
        mType = getArguments().getInt("type", Constants.TYPE_MISTAKE_HOMEWORK);
        // type must be one of the two constants; any other value leaves adapter null, and the
        // setEmptyView call below would then fail.
        switch (mType) {
            case Constants.TYPE_MISTAKE_HOMEWORK:
                mTvName.setText("作业名");
                homeworkListBeanList = new ArrayList<>();
                adapter = new HomeworkMistakeListAdapter(mContext);
                // The adapter keeps this same list instance, so the ...Suc callbacks only append
                // to it and call notifyDataSetChanged.
                adapter.update(homeworkListBeanList);
                break;
            case Constants.TYPE_MISTAKE_LESSON:
                mTvName.setText("刷题内容");
                mistakeListBeanList = new ArrayList<>();
                adapter = new LessonMistakeListAdapter(mContext);
                adapter.update(mistakeListBeanList);
                break;
        }
        adapter.setEmptyView(getEmptyView());
        mRvContent.setAdapter(adapter);
        mRvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // The first request uses pageNo 1 and no subject filter, because both subject fields start
        // at -1.
        getData();
    }

    @Override
    public void bindEvent() {
        // position indexes straight into the mode's list, which holds exactly the rows the adapter
        // shows.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkResultBean workResultBean = new WorkResultBean();
                workResultBean.setToken(DBUtils.getUserInfo().token);

                switch (mType) {
                    case Constants.TYPE_MISTAKE_HOMEWORK:
                        workResultBean.setLessonToken(homeworkListBeanList.get(position).getLessonToken());
                        workResultBean.setSubject_id(homeworkListBeanList.get(position).getSubject());
                        workResultBean.setStu_grade(CourseUtils.getGradeId(DBUtils.getUserInfo().grade_str));
                        workResultBean.setStu_name(homeworkListBeanList.get(position).getStuName());
                        workResultBean.setStu_id(DBUtils.getUserInfo().userId);
                        workResultBean.setHomeworkId(homeworkListBeanList.get(position).getHomeworkId());
                        workResultBean.setType(1);//1为日常作业 2为课堂刷题

                        // The bean becomes JSON, then Base64, and is appended after
                        // URL_WORK_RESULT; the debug or release host is picked at runtime from the
                        // build's debug flag.
                        String params1 = "params=" + Base64Utils.getBase64(new Gson().toJson(workResultBean));
                        if (PhoneUtils.isApkInDebug(mContext)) {
                            IntentManager.goNewWebViewActivity(mContext, Constants.URL_IP_DEBUG + Constants.URL_WORK_RESULT + params1, homeworkListBeanList.get(position).getContent());
                        } else {
                            IntentManager.goNewWebViewActivity(mContext, Constants.URL_IP_RELEASE + Constants.URL_WORK_RESULT + params1, homeworkListBeanList.get(position).getContent());
                        }
                        break;
                    case Constants.TYPE_MISTAKE_LESSON:
                        workResultBean.setSubject_id(mistakeListBeanList.get(position).getSubject());
                        workResultBean.setStu_grade(CourseUtils.getGradeId(DBUtils.getUserInfo().grade_str));
                        workResultBean.setStu_name(mistakeListBeanList.get(position).getStuName());
                        workResultBean.setStu_id(DBUtils.getUserInfo().userId);
                        workResultBean.setHomeworkId(mistakeListBeanList.get(position).getRecoredId());
                        workResultBean.setType(2);

                        // Ids of zero or less are sent as empty strings instead of numbers; for
                        // example basicId 0 becomes "" and 35 becomes "35". Edition and grade ids
                        // follow the same rule.
                        workResultBean.setBase_id(mistakeListBeanList.get(position).getBasicId() <= 0 ? "" : String.valueOf(mistakeListBeanList.get(position).getBasicId()));
                        workResultBean.setBase_name(mistakeListBeanList.get(position).getBasicName());
                        workResultBean.setEdition_id(mistakeListBeanList.get(position).getEditionId() <= 0 ? "" : String.valueOf(mistakeListBeanList.get(position).getEditionId()));
                        workResultBean.setEdition_name(mistakeListBeanList.get(position).getEditionName());
                        workResultBean.setGrade_id(mistakeListBeanList.get(position).getQgradeId() <= 0 ? "" : String.valueOf(mistakeListBeanList.get(position).getQgradeId()));
                        workResultBean.setGrade_name(mistakeListBeanList.get(position).getQgradeName());

                        String params2 = "params=" + Base64Utils.getBase64(new Gson().toJson(workResultBean));
                        // The page title falls back to a fixed label when the basic name is null
                        // or empty.
                        String title = !TextUtils.isEmpty(mistakeListBeanList.get(position).getBasicName()) ? mistakeListBeanList.get(position).getBasicName() : "刷题错题";
                        if (PhoneUtils.isApkInDebug(mContext)) {
                            // Only lesson mode passes the extra true flag to the web view
                            // launcher.
                            IntentManager.goNewWebViewActivity(mContext, Constants.URL_IP_DEBUG + Constants.URL_WORK_RESULT + params2, title, true);
                        } else {
                            IntentManager.goNewWebViewActivity(mContext, Constants.URL_IP_RELEASE + Constants.URL_WORK_RESULT + params2, title, true);
                        }
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With pageSize 10, a full page of 10 requests page pageNo+1, while a page of 4
                // ends loading. An exactly full last page causes one more request, which comes
                // back short and then ends.
                if (lastSize < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    pageNo++;
                    getData();
                }
            }
        }, mRvContent);
        mSrlContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // pageNo is reset and the list cleared before the request, so the response is
                // appended to an empty list; the current subject filter is kept.
                if (mType == Constants.TYPE_MISTAKE_HOMEWORK) {
                    pageNo = 1;
                    homeworkListBeanList.clear();
                    adapter.notifyDataSetChanged();
                    if (subject1 == -1) {
                        mPresenter.getHomeworkMistakeList(pageNo, pageSize, DBUtils.getUserInfo().userId);
                    } else {
                        mPresenter.getHomeworkMistakeListBySubject(pageNo, pageSize, DBUtils.getUserInfo().userId, subject1);
                    }
                } else if (mType == Constants.TYPE_MISTAKE_LESSON) {
                    pageNo = 1;
                    mistakeListBeanList.clear();
                    adapter.notifyDataSetChanged();
                    if (subject2 == -1) {
                        mPresenter.getLessonMistakeList(pageNo, pageSize, DBUtils.getUserInfo().userId);
                    } else {
                        mPresenter.getLessonMistakeListBySubject(pageNo, pageSize, DBUtils.getUserInfo().userId, subject2);
                    }
                }
            }
        });
    }

    /**
     * Inflated with a null parent; the adapter shows this view when the list is empty.
     */
    private View getEmptyView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无错题");
        return view;
    }

    /**
     * Chooses one of four presenter calls from the mode and whether a subject filter is set,
     * requesting the current pageNo.
     */
    private void getData() {
        switch (mType) {
            case Constants.TYPE_MISTAKE_HOMEWORK:
                if (subject1 == -1) {
                    mPresenter.getHomeworkMistakeList(pageNo, pageSize, DBUtils.getUserInfo().userId);
                } else {
                    mPresenter.getHomeworkMistakeListBySubject(pageNo, pageSize, DBUtils.getUserInfo().userId, subject1);
                }
                break;
            case Constants.TYPE_MISTAKE_LESSON:
                if (subject2 == -1) {
                    mPresenter.getLessonMistakeList(pageNo, pageSize, DBUtils.getUserInfo().userId);
                } else {
                    mPresenter.getLessonMistakeListBySubject(pageNo, pageSize, DBUtils.getUserInfo().userId, subject2);
                }
                break;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_mistake_list;
    }

    @Override
    public void getHomeworkMistakeListSuc(HomeworkListBean homeworkListBean) {
        // The refresh spinner is stopped whether or not data arrived, so a null response does not
        // leave it spinning.
        if (mSrlContent.isRefreshing()) {
            mSrlContent.setRefreshing(false);
        }
        if (homeworkListBean != null) {
            // Appends rather than replaces; callers that start over clear the list first. A
            // non-null bean is expected to have non-null records.
            homeworkListBeanList.addAll(homeworkListBean.getRecords());
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            // This count decides whether the next load-more request fetches another page.
            lastSize = homeworkListBean.getRecords().size();
        } else {
            // A null response counts as the end of the data, so load-more is closed for this list.
            lastSize = 0;
            adapter.loadMoreEnd();
        }
    }

    /**
     * Same handling as getHomeworkMistakeListSuc, for the subject-filtered homework request.
     */
    @Override
    public void getHomeworkMistakeListBySubjectSuc(HomeworkListBean homeworkListBean) {
        if (mSrlContent.isRefreshing()) {
            mSrlContent.setRefreshing(false);
        }
        if (homeworkListBean != null) {
            homeworkListBeanList.addAll(homeworkListBean.getRecords());
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            lastSize = homeworkListBean.getRecords().size();
        } else {
            lastSize = 0;
            adapter.loadMoreEnd();
        }
    }

    /**
     * Same append and paging logic, applied to the lesson list.
     */
    @Override
    public void getLessonMistakeListSuc(MistakeListBean mistakeListBean) {
        if (mSrlContent.isRefreshing()) {
            mSrlContent.setRefreshing(false);
        }
        if (mistakeListBean != null) {
            mistakeListBeanList.addAll(mistakeListBean.getRecords());
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            lastSize = mistakeListBean.getRecords().size();
        } else {
            lastSize = 0;
            adapter.loadMoreEnd();
        }
    }

    /**
     * Same handling as getLessonMistakeListSuc, for the subject-filtered lesson request.
     */
    @Override
    public void getLessonMistakeListBySubjectSuc(MistakeListBean mistakeListBean) {
        if (mSrlContent.isRefreshing()) {
            mSrlContent.setRefreshing(false);
        }
        if (mistakeListBean != null) {
            mistakeListBeanList.addAll(mistakeListBean.getRecords());
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            lastSize = mistakeListBean.getRecords().size();
        } else {
            lastSize = 0;
            adapter.loadMoreEnd();
        }
    }

    /**
     * Acts only when the event's type matches this fragment's mode, so both fragments can share
     * one event stream. The event's subject becomes the new filter, with -1 clearing it, and page
     * 1 is then reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MistakeRefreshEvent mistakeRefreshEvent) {
        if (mistakeRefreshEvent != null) {
            if (mistakeRefreshEvent.getType() == Constants.TYPE_MISTAKE_HOMEWORK && this.mType == Constants.TYPE_MISTAKE_HOMEWORK) {
                pageNo = 1;
                homeworkListBeanList.clear();
                adapter.notifyDataSetChanged();
                subject1 = mistakeRefreshEvent.getSubject();
                if (subject1 == -1) {
                    mPresenter.getHomeworkMistakeList(pageNo, pageSize, DBUtils.getUserInfo().userId);
                } else {
                    mPresenter.getHomeworkMistakeListBySubject(pageNo, pageSize, DBUtils.getUserInfo().userId, subject1);
                }
            } else if (mistakeRefreshEvent.getType() == Constants.TYPE_MISTAKE_LESSON && this.mType == Constants.TYPE_MISTAKE_LESSON) {
                pageNo = 1;
                mistakeListBeanList.clear();
                adapter.notifyDataSetChanged();
                subject2 = mistakeRefreshEvent.getSubject();
                if (subject2 == -1) {
                    mPresenter.getLessonMistakeList(pageNo, pageSize, DBUtils.getUserInfo().userId);
                } else {
                    mPresenter.getLessonMistakeListBySubject(pageNo, pageSize, DBUtils.getUserInfo().userId, subject2);
                }
            }
        }
    }

    /**
     * Reloads page 1 only in lesson mode, keeping the current subject2 filter; the event's
     * contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetData(MistakeResetEvent mistakeResetEvent) {
        if (this.mType == Constants.TYPE_MISTAKE_LESSON) {
            pageNo = 1;
            mistakeListBeanList.clear();
            adapter.notifyDataSetChanged();
            if (subject2 == -1) {
                mPresenter.getLessonMistakeList(pageNo, pageSize, DBUtils.getUserInfo().userId);
            } else {
                mPresenter.getLessonMistakeListBySubject(pageNo, pageSize, DBUtils.getUserInfo().userId, subject2);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches the fragment once it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
