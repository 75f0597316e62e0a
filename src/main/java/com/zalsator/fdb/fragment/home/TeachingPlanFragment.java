/*
 * Two independent requests feed one page state. loadNewPlan fills mNewPlan and the card,
 * loadHistory fills the adapter and mHistoryEmpty, and showListState joins both, so the empty page
 * needs both to report nothing. onRefresh fires both requests from initView, pull-down, the
 * no-network tap and a subject change. Scrolling to the end pages through loadHistory(false), and
 * mPage moves on only after a full page. EventBus is registered in onViewCreated and unregistered
 * in onDestroyView, whose nulled views make later calls to showNewPlan and showListState return
 * early.
 */
package com.zalsator.fdb.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fudaojun.fudaojunlib.adapter.RecyclerScrollListner;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.home.course.HistoryTeachingPlanDetailActivity;
import com.zalsator.fdb.adapter.course.HistoryTeacherPlanAdapter;
import com.zalsator.fdb.base.BaseFragment;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.base.view.DefaultLoadmoreView;
import com.zalsator.fdb.event.course.SubjectChangeEvent;
import com.zalsator.fdb.model.bean.home.HistoryTeachingPlanBean;
import com.zalsator.fdb.model.bean.old.NewTeachingPlanBean;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.utils.CourseUtils;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.MySwipeRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "教学计划" tab of CoursePlanActivity: one student's teaching plans of one subject. A card on
 * top shows the plan the teacher has newly written and the student has not opened yet
 * (ServerApi.getnewteachingplan); below it the past plans are listed page by page
 * (ServerApi.gethistoryteachingplan). Tapping the card or a past plan opens the plan in
 * HistoryTeachingPlanDetailActivity, which also marks it read. A SubjectChangeEvent switches the
 * subject and loads again.
 */
public class TeachingPlanFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String STUDENT_NAME = "STUDENT_NAME";
    /**
     * The key string differs from the constant's name; getInstance and initView both use the
     * constant, so the two stay in sync.
     */
    private static final String STUDENT_ID = "TRANSMIT";
    private static final String SUBJECT = "SUBJECT";
    /**
     * Sent as the page size and also used as the threshold: a reply of exactly 10 plans advances
     * mPage and keeps load-more on.
     */
    private static final int PAGE_SIZE = 10;

    private MultiStateView mMsv;
    private TextView mTvStudent;
    private View mNewPlanCard;
    private TextView mTvNewPlanStage;
    private TextView mTvNewPlanInfo;
    private MySwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRv;
    private HistoryTeacherPlanAdapter mAdapter;
    private DefaultLoadmoreView mDefaultLoadmoreView;

    private String mName;
    private String mStudentId;
    private String mSubject;
    /**
     * The 1-based page that the next loadHistory asks for; reset to 1 on pull-down and raised only
     * after a full page.
     */
    private int mPage = 1;
    /**
     * The plan of the top card, or null when there is no unread new plan.
     */
    private NewTeachingPlanBean mNewPlan;
    /**
     * True once the first page of past plans came back empty.
     */
    private boolean mHistoryEmpty;
    /**
     * False until the first onResume, which only sets it; every later resume asks for the card
     * again.
     */
    private boolean mResumedBefore;

    /**
     * studentId and subject are sent to the server as given; subject is a numeric subject code,
     * e.g. "2".
     */
    public static TeachingPlanFragment getInstance(String name, String studentId, String subject) {
        TeachingPlanFragment fragment = new TeachingPlanFragment();
        Bundle arguments = new Bundle();
        arguments.putString(STUDENT_NAME, name);
        arguments.putString(STUDENT_ID, studentId);
        arguments.putString(SUBJECT, subject);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_teaching_plan;
    }

    @Override
    public void initView() {
        initRequest();
        Bundle arguments = getArguments();
        // Without arguments, name, student id and subject all stay null, and the requests are made
        // with those nulls.
        if (arguments != null) {
            mName = arguments.getString(STUDENT_NAME);
            mStudentId = arguments.getString(STUDENT_ID);
            mSubject = arguments.getString(SUBJECT);
        }
        mMsv = mContentView.findViewById(R.id.msv);
        mTvStudent = mContentView.findViewById(R.id.tv_teaching_plan_student);
        mNewPlanCard = mContentView.findViewById(R.id.ll_new_teaching_plan);
        mTvNewPlanStage = mContentView.findViewById(R.id.tv_new_teaching_plan_stage);
        mTvNewPlanInfo = mContentView.findViewById(R.id.tv_new_teaching_plan_info);
        mRefreshLayout = mContentView.findViewById(R.id.srl_teaching_plan);
        mRv = mContentView.findViewById(R.id.rv_teaching_plan);

        // Shown by showListState only when there is neither a new plan nor a past one.
        mMsv.setEmptyText(getString(R.string.home_teaching_plan_empty));
        mMsv.setEmptyImage(R.mipmap.default_icon_lesson);
        // A tap on the no-network page reloads both the card and the first page of past plans.
        mMsv.setNoNetWorkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HistoryTeacherPlanAdapter(R.layout.item_history_teaching_plan);
        mDefaultLoadmoreView = new DefaultLoadmoreView(mContext);
        // The footer's look is switched by loadMore (normal, no more) and by a failed later page
        // (error).
        mAdapter.setFootView(mDefaultLoadmoreView.getView());
        mRv.setAdapter(mAdapter);
        showStudentTitle();
        onRefresh();
    }

    @Override
    public void bindEvent() {
        mRefreshLayout.setColorSchemeResources(R.color.mainRed);
        mRefreshLayout.setOnRefreshListener(this);
        // This listener's loadMore drives paging through loadHistory(false).
        mRv.addOnScrollListener(mScrollListener);
        mAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The row's plan may be null, and then the tap does nothing.
                HistoryTeachingPlanBean.TeachPlansBean plan = mAdapter.getData(position);
                if (plan != null) {
                    openPlan(Utils.toJson(plan));
                }
            }
        });
        mNewPlanCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNewPlan != null) {
                    openPlan(Utils.toJson(mNewPlan));
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so a SubjectChangeEvent reaches only a
        // fragment whose view exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Back from the detail screen the new plan may have been read, so the card is asked for again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mResumedBefore) {
            loadNewPlan();
        }
        mResumedBefore = true;
    }

    @Override
    public void onRefresh() {
        // The two requests answer in any order; both end in showListState, so the page state is
        // decided again after each reply.
        loadNewPlan();
        loadHistory(true);
    }

    /**
     * The detail screen reads the plan as NewTeachingPlanBean JSON from the "BUNDLE" extra.
     */
    private void openPlan(String planJson) {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE", planJson);
        goToActivity(HistoryTeachingPlanDetailActivity.class, bundle);
    }

    /**
     * "李明的数学教学计划"; the name is left out when there is none.
     */
    private void showStudentTitle() {
        String subjectName = "";
        if (mSubject != null) {
            try {
                // A subject that is null or not a number, such as "math", leaves the subject name
                // empty instead of throwing.
                subjectName = CourseUtils.getSubjectName(Integer.parseInt(mSubject));
            } catch (NumberFormatException e) {
                subjectName = "";
            }
        }
        // The "的" suffix is added only to a present name; with no name, the first format argument
        // is "".
        mTvStudent.setText(getString(R.string.home_teaching_plan_student, mName == null ? "" : mName + "的", subjectName));
    }

    private void loadNewPlan() {
        commonRequest(mServerApi.getnewteachingplan(mStudentId, mSubject), new SimpleCallBack<NewTeachingPlanBean>() {
            @Override
            public void onNext(NewTeachingPlanBean plan) {
                // A null reply clears mNewPlan, so showNewPlan hides the card.
                mNewPlan = plan;
                showNewPlan();
            }

            // On a failed request the previous mNewPlan and card stay as they were.
            @Override
            public void onError() {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The card reads "第2阶段教学计划" and "王老师  更新日期：2019-03-02" (the update date when the
     * plan was edited, else the writing date).
     */
    private void showNewPlan() {
        // The view is gone (onDestroyView nulled the card), so a reply that arrives late is
        // dropped.
        if (mNewPlanCard == null) {
            return;
        }
        if (mNewPlan == null) {
            mNewPlanCard.setVisibility(View.GONE);
        } else {
            mNewPlanCard.setVisibility(View.VISIBLE);
            mTvNewPlanStage.setText(getString(R.string.home_teaching_plan_stage, mNewPlan.getStage()));
            StringBuilder info = new StringBuilder();
            if (mNewPlan.getTeacherName() != null) {
                info.append(getString(R.string.home_teaching_plan_teacher, mNewPlan.getTeacherName()));
            }
            String modifyAt = mNewPlan.getModifyAt();
            String createAt = mNewPlan.getCreateAt();
            // The modify date is shown only when it exists and differs from the create date; an
            // unedited plan has both equal and shows the writing date instead.
            if (modifyAt != null && !modifyAt.equals(createAt)) {
                info.append("  ").append(getString(R.string.home_teaching_plan_modify_date,
                        Utils.getDateString(Utils.getDateFromString(modifyAt))));
            } else if (createAt != null) {
                info.append("  ").append(getString(R.string.home_teaching_plan_create_date,
                        Utils.getDateString(Utils.getDateFromString(createAt))));
            }
            // trim drops the two leading spaces when there is no teacher name.
            mTvNewPlanInfo.setText(info.toString().trim());
        }
        // The card just changed, so the empty-or-content decision is made again.
        showListState();
    }

    /**
     * The page is empty only when there is neither a new plan nor a past one.
     */
    private void showListState() {
        if (mMsv == null) {
            return;
        }
        // With no past plans but an unread new plan the state is CONTENT, so the card stays
        // visible.
        if (mHistoryEmpty && mNewPlan == null) {
            mMsv.setState(MultiStateView.PageState.EMPTY);
        } else {
            mMsv.setState(MultiStateView.PageState.CONTENT);
        }
    }

    /**
     * isPullDown true loads the first page again; false loads the page after the last full one.
     * A page of PAGE_SIZE plans means more may follow.
     */
    private void loadHistory(final boolean isPullDown) {
        if (isPullDown) {
            mPage = 1;
        }
        commonRequest(mServerApi.gethistoryteachingplan(mStudentId, mSubject, String.valueOf(mPage), String.valueOf(PAGE_SIZE)),
                new SimpleCallBack<HistoryTeachingPlanBean>() {
                    @Override
                    public void onNext(HistoryTeachingPlanBean bean) {
                        // A null reply is treated like an empty page.
                        List<HistoryTeachingPlanBean.TeachPlansBean> plans = bean == null ? null : bean.getTeachPlans();
                        if (plans == null || plans.isEmpty()) {
                            mAdapter.setEnableLoadMore(false);
                            // An empty first page replaces the rows with the empty result and
                            // marks history empty; an empty later page keeps the rows and only
                            // stops paging.
                            if (isPullDown) {
                                mAdapter.refreshDatas(plans);
                                mHistoryEmpty = true;
                            }
                        } else {
                            mHistoryEmpty = false;
                            // With 10 plans on page 1, mPage becomes 2 and load-more stays on;
                            // with 7 plans, load-more turns off and mPage stays 1.
                            if (plans.size() >= PAGE_SIZE) {
                                mPage++;
                                mAdapter.setEnableLoadMore(true);
                            } else {
                                mAdapter.setEnableLoadMore(false);
                            }
                            if (isPullDown) {
                                mAdapter.refreshDatas(plans);
                            } else {
                                mAdapter.appendDatas(plans);
                            }
                        }
                        showListState();
                        finishLoading(isPullDown);
                    }

                    @Override
                    public void onError() {
                        // A failed pull-down covers the whole fragment with the no-network page; a
                        // failed later page only marks the footer and keeps the rows.
                        if (isPullDown) {
                            mMsv.setState(MultiStateView.PageState.NONETWORKING);
                        } else {
                            mDefaultLoadmoreView.setError();
                        }
                        // Stops whichever loader started this request, on success and failure
                        // alike.
                        finishLoading(isPullDown);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void finishLoading(boolean isPullDown) {
        // Pull-down loads stop the refresh spinner, and scroll loads tell the scroll listener they
        // are over.
        if (isPullDown) {
            mRefreshLayout.setRefreshing(false);
        } else {
            mScrollListener.finished();
        }
    }

    private RecyclerScrollListner mScrollListener = new RecyclerScrollListner() {
        @Override
        public void loadMore() {
            // The flag was set by the last loadHistory reply, so paging stops after a short or
            // empty page.
            if (mAdapter.getEnableLoadMore()) {
                mDefaultLoadmoreView.setNormal();
                loadHistory(false);
            } else {
                if (mAdapter.isShowNoMore()) {
                    // The "no more" footer shows only when the adapter allows it; finished is
                    // called either way, so the listener is not left waiting.
                    mDefaultLoadmoreView.setNoMore(true);
                }
                mScrollListener.finished();
            }
        }

        @Override
        public void refresh() {
        }
    };

    /**
     * The subject picked in CoursePlanActivity's popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SubjectChangeEvent event) {
        // An event without a subject is ignored.
        if (event.getSubject() != null) {
            mSubject = event.getSubject();
            // The old subject's card is hidden at once, before the new subject's request answers.
            mNewPlan = null;
            showStudentTitle();
            showNewPlan();
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // The view is going away, so no further subject change is handled.
        EventBus.getDefault().unregister(this);
        if (mRv != null) {
            mRv.removeOnScrollListener(mScrollListener);
        }
        super.onDestroyView();
        // Nulling these views turns showListState and showNewPlan into no-ops for replies that
        // come after the view is destroyed.
        mMsv = null;
        mNewPlanCard = null;
    }
}
