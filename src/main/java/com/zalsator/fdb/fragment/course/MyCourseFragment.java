/*
 * Shows one paged list of the user's lessons, either waiting or finished, chosen by the int
 * argument that getInstance stores. Reloads come from several sources: the tab becoming visible,
 * silentRefresh, pull-down, the base class's retry hooks and a CourseEvent. Each reload goes
 * through refreshData, which asks the server for page mPage and then either replaces or appends
 * the adapter's data. mPage and the adapter's load-more flag are the shared paging state: a full
 * page advances mPage and turns load more on, while a short or empty page turns it off. On a
 * pull-down of waiting lessons, an audio-test check may open ForceTestActivity instead of showing
 * the list.
 */
package com.zalsator.fdb.fragment.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.course.info.CourseInfoActivity;
import com.zalsator.fdb.activity.user.setting.ForceTestActivity;
import com.zalsator.fdb.adapter.course.CourseAdapter;
import com.zalsator.fdb.base.BaseAdapter;
import com.zalsator.fdb.base.BaseRecyclerViewFragment;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.event.course.CourseEvent;
import com.zalsator.fdb.model.bean.course.Courses;
import com.zalsator.fdb.model.bean.course.calculateBean;
import com.zalsator.fdb.model.bean.course.info.LessonsBean;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.sql.TestResult;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.MultiStateView;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCourseFragment extends BaseRecyclerViewFragment {

    /**
     * Bundle key under which getInstance stores the category and onCreateView reads it back.
     */
    private static final String COURSE_TYPE = "course_type";
    /**
     * Category values; refreshData sends them to the server plus one, so waiting lessons are
     * requested as 1 and finished ones as 2.
     */
    public static final int WAIT_COURSE = 0;
    public static final int DONE_COURSE = 1;
    private CourseAdapter mCourseAdapter;
    /**
     * 数据分类
     * 0->待上课程
     * 1->完成课程
     */
    private int mCategory = WAIT_COURSE;
    /**
     * Next page to request; reset to 1 by every pull-down and advanced only after a full page.
     */
    private int mPage = 1;
    private boolean mIsFirstIn = true;
    /**
     * Cached result of the audio-test check; once true it stays true for this fragment, so the
     * check repeats only while it is false.
     */
    private boolean mHaveTest;
    /**
     * Starts at 0 and is set from the stored UserInfo on an item click; the adapter is built with
     * whatever value it holds at that moment.
     */
    private int mUserId;
    private UserInfo mUserInfo;

    public MyCourseFragment() {
    }

    /**
     * Builds a fragment for WAIT_COURSE or DONE_COURSE; onCreateView reads the arguments without a
     * null check, so the fragment must be created this way.
     */
    public static MyCourseFragment getInstance(int type) {
        MyCourseFragment fragment = new MyCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(COURSE_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        // The category is read first, since setAdapter, init and refreshData all branch on it.
        mCategory = arguments.getInt(COURSE_TYPE);
        initRequest();
        //EventBus绑定
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Before the view exists mSrl is null, so a hint given at creation does nothing; post
            // queues the refresh on the view's thread so the spinner can show.
            if (mSrl == null) {
                return;
            }
            mSrl.post(new Runnable() {
                @Override
                public void run() {
                    mSrl.setRefreshing(true);
                    refreshData(true);
                }
            });
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // mUserInfo is only read on an item click; from then on the adapter gets its id.
        if (mUserInfo != null && mCourseAdapter != null) {
            mCourseAdapter.setUserId(mUserInfo.userId);
        }
    }

    @Override
    protected BaseAdapter setAdapter() {
        // mUserId is 0 here unless an item was clicked earlier; onResume passes the stored user's
        // id once it is known.
        mCourseAdapter = new CourseAdapter(R.layout.item_course, mCategory, mUserId);
        mCourseAdapter.setEnableLoadMore(false);
        mCourseAdapter.setOnItemClickListener(new BaseViewHolder.OnFootViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //设置初始状态（是否是本人）
                if (mUserInfo == null) {
                    // DBFlow reads the single stored UserInfo row once; the fragment keeps it for
                    // later clicks and for onResume.
                    mUserInfo = new Select().from(UserInfo.class).querySingle();
                }
                mUserId = mUserInfo.userId;
                LessonsBean item = mCourseAdapter.getData(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("LESSON_BEAN", item);
                // ID_IS_EQUAL tells CourseInfoActivity whether the lesson belongs to the signed-in
                // user, e.g. user 42 clicking a lesson with student_id 42 sends true.
                bundle.putBoolean("ID_IS_EQUAL", mUserId == mCourseAdapter.getData(position).getStudent_id());
                goToActivity(CourseInfoActivity.class, bundle);
            }

            @Override
            public void onFootViewClick(View footView, View v) {

            }
        });
        return mCourseAdapter;
    }

    @Override
    protected void init() {
        setSrlMartinTopToZero();
        // Both categories share the empty image; only the empty text differs.
        if (mCategory == WAIT_COURSE) {
            mMsv.setEmptyImage(R.mipmap.default_icon_lesson);
            mMsv.setEmptyText("暂时没有待上课程");
        } else {
            mMsv.setEmptyImage(R.mipmap.default_icon_lesson);
            mMsv.setEmptyText("暂时没有完成课程");
        }
    }

    /**
     * Entry point for callers outside the fragment; like the visibility hint, it shows the spinner
     * and reloads from page 1, and does nothing before the view exists.
     */
    public void silentRefresh() {
        if (mSrl == null) {
            return;
        }
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                mSrl.setRefreshing(true);
                refreshData(true);
            }
        });
    }

    @Override
    protected void refreshData(final boolean isPullDown) {
        LibUtils.log("MyCourseFragment", "refreshData");
        // The page is reset before the guard, so even a skipped pull-down leaves the next request
        // at page 1.
        if (isPullDown) {
            mPage = 1;
        }
        // Visitors, and a fragment without its server API, send no request.
        if (mServerApi == null || Utils.isVisitor()) {
            return;
        }
        commonRequest(mServerApi.getCourse(mCategory + 1, mPage), new SimpleCallBack<Courses>() {
            @Override
            public void onNext(Courses courses) {
                Log.d("QWER", "onNext: " + Utils.toJson(courses));
                LibUtils.log("MyCourseFragment", "refreshData：" + (mCategory + 1));
                List<LessonsBean> lessons = courses.getLessons();

                // An empty answer past page 1 only ends paging; on page 1 it means the category
                // has no lessons.
                if (lessons.size() == 0) {
                    if (mPage != 1) {
                        mCourseAdapter.setEnableLoadMore(false);
                    } else {
                        UserInfo userInfo = new Select().from(UserInfo.class).querySingle();
                        // A user with the audition flag gets an audition view inside the content
                        // state instead of the plain empty page.
                        if (userInfo != null && userInfo.canAudition) {
                            Utils.myLog("试听特权");
                            mMsv.setState(MultiStateView.PageState.CONTENT);
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.default_canaudit_view, null);
                            mMsv.setCanAuditView(view);
                        } else {
                            mMsv.setState(MultiStateView.PageState.EMPTY);
                        }

                    }
                } else {
                    // The default empty view may remain inside mMsv from an earlier empty answer,
                    // so it is hidden before content is shown.
                    if (mMsv.findViewById(R.id.prl_default_empty_view) != null) {
                        //隐藏默认空视图
                        mMsv.findViewById(R.id.prl_default_empty_view).setVisibility(View.GONE);
                    }
                    mMsv.setState(MultiStateView.PageState.CONTENT);
                    // A full page (lessons >= page_size) means more may follow. mPage advances
                    // only then, e.g. page_size 10 with 10 lessons makes the next load request
                    // page 2. A pull-down answered page 1, even when a tab's selection and its
                    // visible hint both refreshed at once.
                    if (lessons.size() >= courses.getPage_size()) {
                        mPage = isPullDown ? 2 : mPage + 1;
                        mCourseAdapter.setEnableLoadMore(true);
                        //满一页数据，可以加载更多
                        setRefreshWhenEnter(false);
                    } else {
                        mCourseAdapter.setEnableLoadMore(false);
                    }
                    if (isPullDown) {
                        //刷新的时候清空历史数据
                        mCourseAdapter.mPositionToday = -1;
                        mCourseAdapter.mPositionTodayFlag = false;
                        mCourseAdapter.mPositionAfter = -1;
                        mCourseAdapter.mPositionAfterFlag = false;

                        // Only the waiting list checks for the audio test, and only until a test
                        // has been found.
                        if (mCategory == WAIT_COURSE && mHaveTest == false) {
                            // The stored preference settles it first; otherwise the single
                            // TestResult row decides, created with testDone false when missing so
                            // later checks find a row.
                            if (SPUtils.getBoolean("ALREADY_TEST_AUDIO", false)) {
                                mHaveTest = true;
                            } else {
                                //看一下有没有测试过
                                TestResult testResult = new Select().from(TestResult.class).querySingle();
                                //不存在，那么保存一条数据进去
                                if (testResult == null) {
                                    testResult = new TestResult();
                                    testResult.testDone = false;
                                    testResult.save();
                                }
                                mHaveTest = testResult.testDone;
                                // A stored audio result counts as tested even when testDone is
                                // false.
                                if (testResult.audioResult != null) {
                                    //测过音了
                                    mHaveTest = true;
                                }
                            }


                            //未测试过则跳转到强制测试
                            if (!mHaveTest) {
                                // Leaves for the forced test and returns early, so the new lessons
                                // are not shown and the spinner is not stopped here.
                                clearAndGoToActivity(ForceTestActivity.class);
                                return;
                            }
                        }
                        mCourseAdapter.refreshDatas(lessons);
                    } else {
                        mCourseAdapter.appendDatas(lessons);
                    }
                }
                // Ends whichever indicator began this request: the pull-down spinner or the scroll
                // listener's load-more state.
                if (isPullDown) {
                    mSrl.setRefreshing(false);
                } else {
                    scrollListener.finished();
                }
            }

            @Override
            public void onError() {
                // A failed pull-down shows the no-network page; a failed load more keeps the list
                // and marks the footer as failed.
                if (isPullDown) {
                    mSrl.setRefreshing(false);
                    mMsv.setState(MultiStateView.PageState.NONETWORKING);
                } else {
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

    /**
     * 接受外部事件调用刷新列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CourseEvent event) {

        String action = event.getAction();
        // Only "readTeacherComment" reloads the list from page 1; any other action is ignored.
        switch (action) {

            case "readTeacherComment":  //老师点评阅读了
                refreshData(true);
                break;

            default:
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView, so registration follows the life of each
        // view.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 从lastIndex之后截取到下一个"."之前的整数，并返回该"."的位置
     */
    private calculateBean getIntFormStr(String str, int lastIndex) {
        String temp;
        int firstIndex;
        if (lastIndex == 0) {
            firstIndex = str.indexOf(".");
            temp = str.substring(0, firstIndex);
        } else {
            firstIndex = str.indexOf(".", lastIndex + 1);
            if (firstIndex == -1) {
                temp = str.substring(lastIndex + 1);
            } else {
                temp = str.substring(lastIndex + 1, firstIndex);
            }
        }
        Integer result = Integer.parseInt(temp);
        return new calculateBean(firstIndex, result);
    }


    @Override
    public void whenError() {
        refreshData(true);
    }


    @Override
    public void whenNoNetwork() {
        refreshData(true);
    }
}
