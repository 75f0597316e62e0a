/*
 * Drives the home screen. It asks the presenter for banners, home page links, intro videos and the
 * first page of teacher evaluations, and the presenter answers through the *Suc callbacks, which
 * fill the banner pager, the intro-video pager and the teacher list. Pull-to-refresh repeats the
 * same four requests. Banner auto-advance starts only once a host supplies a Handler through
 * setHandler, and it moves the pager only after a list of two or more banners has arrived. Showing
 * the fragment again requests a teaching-plan dialog and a research-effect dialog, for
 * non-visitors only.
 */
package com.zalsator.fdb.fragment.index;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fudaojun.fudaojunlib.utils.LibCalcUtil;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.fudaojun.fudaojunlib.widget.ViewPagerIndicator;
import com.zalsator.fdb.BaseApplication;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.home.TeacherJudgeActivity;
import com.zalsator.fdb.activity.home.TeacherJudgeDetailActivity;
import com.zalsator.fdb.activity.home.course.HistoryTeachingPlanDetailActivity;
import com.zalsator.fdb.activity.login.LoginActivity;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.adapter.home.AboutFudaojunAdapter;
import com.zalsator.fdb.adapter.home.BannerViewPagerAdapter;
import com.zalsator.fdb.adapter.home.TeacherJudgeAdapter;
import com.zalsator.fdb.base.BaseMvpFragment;
import com.zalsator.fdb.constants.Constants;
import com.zalsator.fdb.manager.IntentManager;
import com.zalsator.fdb.model.bean.home.BannerListData;
import com.zalsator.fdb.model.bean.home.HomePageUrlSingleBean;
import com.zalsator.fdb.model.bean.home.IntroduceVedioWrapBean;
import com.zalsator.fdb.model.bean.home.ResearchEffectBean;
import com.zalsator.fdb.model.bean.home.SingleBannerData;
import com.zalsator.fdb.model.bean.home.TeacherJudgeListBean;
import com.zalsator.fdb.model.bean.home.TeachingDialogBean;
import com.zalsator.fdb.model.bean.main.MainUrlBean;
import com.zalsator.fdb.mvp.contract.index.HomeContract;
import com.zalsator.fdb.mvp.presenter.index.HomePresenter;
import com.zalsator.fdb.utils.EffectResearchDialog;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.utils.SpKeyConstant;
import com.zalsator.fdb.utils.TencentMTAUtils;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.NestedScrollViewEx;
import com.zalsator.fdb.widget.NewTeachingPlanDialog;
import com.zalsator.fdb.widget.SwipeRefreshLayoutEx;
import com.zalsator.fdb.widget.ViewPagerScroller;
import com.zalsator.fdb.widget.popup.HomeMenuPopupWindow;

import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.srl_home)
    SwipeRefreshLayoutEx mSrlHome;

    @BindView(R.id.tv_top_bar_left)
    TextView mTvTopBarLeft;

    @BindView(R.id.vp_home_banner)
    ViewPager mVpBanner;
    @BindView(R.id.indicator_home_banner)
    ViewPagerIndicator mIndicatorBanner;
    @BindView(R.id.home_fragment_fudaojun_videos)
    View mAboutFudaojun;
    /**
     * Last non-empty banner list received; null until one arrives.
     */
    List<SingleBannerData> mBannerDataList;
    //功能菜单弹窗
    private HomeMenuPopupWindow mMenuPopupWindow;
    /**
     * Banner count from the last non-empty list; -1 until one arrives, so the auto-advance loop
     * leaves the pager alone until there are at least two.
     */
    private int mBannerTotalNum = -1;
    private AlertDialog mAlertDialog;
    /**
     * Teacher list paging: the page number sent with each request (reset to 1 on a full refresh)
     * and 5 items per page.
     */
    private int mPage = 1, mPageSize = 5;
    /**
     * Set by getHomePageInfoSuc; while it is null, logged-in users' taps on the audition entries
     * do nothing.
     */
    private HomePageUrlSingleBean mReservationData;
    private NewTeachingPlanDialog mNewPlanDialog;

    private HomePageUrlSingleBean mBrandData;
    /**
     * While null, the open-class entry ignores taps, for visitors as well.
     */
    private HomePageUrlSingleBean mOpenClassData;

    @BindView(R.id.vp_about_fudaojun)
    ViewPager mVp;
    //启动预约urlbtn
    @BindView(R.id.rl_audition_appoint)
    View appointbtn;
    //启动链接btn
    @BindView(R.id.iv_audition_appoint_pic)
    View appoint_picbtn;
    @BindView(R.id.rl_open_class)
    View open_classbtn;
    private TeacherJudgeAdapter mTeacherListAdapter;
    /**
     * Page-change animation length in ms for the intro-video pager, handed to ViewPagerScroller.
     */
    private int mViewPagerAnimDuration = 200;
    @BindView(R.id.tv_about_fudaojun)
    TextView mTvAboutFudaojun;
    @BindView(R.id.view_nsve)
    NestedScrollViewEx mScrollViewEx;
    /**
     * Delay in ms before the first banner auto-advance step and between later steps.
     */
    private long mBannerLoopDuration = 5000;
    /**
     * Supplied from outside through setHandler; the banner loop posts to it and does not run while
     * it is null.
     */
    private Handler mHandler;
    private EffectResearchDialog mResearchDialog;
    @BindView(R.id.tv_homeschool_title)
    TextView mHomeschoolTitle;
    @BindView(R.id.rv_home_teacher)
    RecyclerView mRvTeacher;

    /**
     * The arguments carry transmit under the key TRANSMIT.
     */
    public static HomeFragment getInstance(String transmit) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TRANSMIT", transmit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // Bolds the three section titles through the paint's fake-bold flag rather than a bold
        // font.
        mTvTopBarLeft.getPaint().setFakeBoldText(true);
        mTvAboutFudaojun.getPaint().setFakeBoldText(true);
        mHomeschoolTitle.getPaint().setFakeBoldText(true);
    }

    @Override
    public void initialize() {
        // First load; onRefresh repeats these same four requests through getHomeData.
        mPresenter.getBannerList(Constants.HomeFraggment.TYPE_BANNER);
        mPresenter.getHomePageInfo();
        mPresenter.getIntroduceVedio(1, 20);//获取介绍视频，只读第一页的20条
        refreshTeacherList(true);
    }


    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindEvent() {
        mSrlHome.setOnRefreshListener(this);
        initAboutFudaojunVp();

        // Sets the top-bar title to 16sp once the scroll passes the title's own height, or when it
        // returns to the top. Example: a 60px title with scrollY 80 gives diff -20, so the size is
        // set.
        mScrollViewEx.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LibUtils.log("onScrollChange", " scrollX: " + scrollX);
                LibUtils.log("onScrollChange", " scrollX: " + scrollX);
                int diff = mTvTopBarLeft.getHeight() - scrollY;
                if (diff < 0) {
                    mTvTopBarLeft.setTextSize(16);
                }
                if (scrollY == 0) {
                    mTvTopBarLeft.setTextSize(16);
                }

            }
        });


    }

    private void initAboutFudaojunVp() {
        // Keeps a 20dp gap between intro-video pages and keeps up to three pages on each side
        // created.
        mVp.setPageMargin((int) LibCalcUtil.dp2px(BaseApplication.getContext(), 20));
        mVp.setOffscreenPageLimit(3);
        //viewpager切换滑动时间的设定
        ViewPagerScroller viewPagerScroller = new ViewPagerScroller(mContext);
        viewPagerScroller.setDuration(mViewPagerAnimDuration);
        // Installs the custom scroller into mVp so that page changes take 200 ms.
        viewPagerScroller.initViewPagerScroll(mVp);
        mVp.setCurrentItem(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on every hide/show toggle, so the two dialog requests repeat each time the fragment
        // comes back into view.
        if (!hidden && !Utils.isVisitor()) {
            mPresenter.getNewTeachingPlanDialog();
            mPresenter.getResearchEffect();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.rl_audition_appoint, R.id.iv_audition_appoint_pic, R.id.rl_open_class, R.id.tv_home_teacher_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //预约试听
            case R.id.rl_audition_appoint:
            case R.id.iv_audition_appoint_pic:
                // Visitors are sent to login instead; setGotoActivity(0) is first called on the
                // host, which must be a MainActivity for the cast to succeed.
                if (Utils.isVisitor()) {
                    ((MainActivity) mActivity).setGotoActivity(0);
                    goToActivity(LoginActivity.class);
                    return;
                }
                // Home page info has not arrived yet, so the tap is ignored.
                if (mReservationData == null) return;
                goToWebViewActivity("https://m.tutorapp.example/yingxiao_mj/launchPage.html?channel=anzhuomajiabao", "预约试听");
                break;
            case R.id.rl_open_class:
                // The data check comes before the visitor check, so before home info arrives
                // visitors are not sent to login either.
                if (mOpenClassData != null) {
                    if (Utils.isVisitor()) {
                        ((MainActivity) mActivity).setGotoActivity(0);
                        goToActivity(LoginActivity.class);
                        return;
                    }
                    //公开课
                    IntentManager.goLessonPracticeActivity(mContext);
                }
                break;
            // 全部测评老师
            case R.id.tv_home_teacher_more:
                // Opens the full teacher list with no visitor check.
                goToActivity(TeacherJudgeActivity.class);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops pending messages so that none is handled after the fragment is destroyed.
        wxHandler.removeCallbacksAndMessages(null);
        wxHandler = null;
    }

    private void callHotLine() {
        TencentMTAUtils.trackClickEvent(getContext(), "TELEPHONE_HOTLINE");
        // The dialog is built once and reused on later calls.
        if (mAlertDialog == null) {
            mAlertDialog = mActivity.getDialog("提分热线："
                    + getString(R.string.company_phone_number), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Utils.callNumber(getContext(), getString(R.string.company_phone_number));
                    // Cancels only while the dialog is showing and the activity is not finishing.
                    if (mAlertDialog != null && mAlertDialog.isShowing() && !mActivity.isFinishing())
                        mAlertDialog.cancel();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mAlertDialog != null && mAlertDialog.isShowing() && !mActivity.isFinishing())
                        mAlertDialog.cancel();
                }
            });
        }
        // The buttons are styled after show() because AlertDialog creates them only when it is
        // shown; getButton returns null before that.
        mAlertDialog.show();
        mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
        mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("呼叫");
        mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText("取消");
    }

    @Override
    public void getHomePageInfoSuc(MainUrlBean bean) {
        // The reservation data is also persisted as JSON in shared preferences under its own key.
        mReservationData = bean.getReservation_data();
        SPUtils.putString(SpKeyConstant.getReservationData(), Utils.toJson(mReservationData));

        mOpenClassData = bean.getOpen_class_data();
        mBrandData = bean.getBrand_data();

    }

    @Override
    public void getIntroductVedioSuc(final IntroduceVedioWrapBean bean) {
        // Skips results that arrive after the views are unbound or the fragment is detached.
        if (mVp == null || !HomeFragment.this.isAdded()) {
            return;
        }
        // The work is queued on mVp so the adapter is set on the UI thread, after work already
        // queued there.
        mVp.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // No records hides the whole intro-video section.
                    if (bean == null || bean.getRecords() == null || bean.getRecords().size() <= 0) {
                        mAboutFudaojun.setVisibility(View.GONE);
                        return;
                    }

                    // At most three videos are shown. With five records, subList(0, 3) hands the
                    // first three to the adapter as a view of the original list; with two records,
                    // both are used.
                    if (bean.getRecords().size() > 3) {
                        mVp.setAdapter(new AboutFudaojunAdapter(getChildFragmentManager(),
                                bean.getRecords().subList(0, 3)));
                    } else {
                        mVp.setAdapter(new AboutFudaojunAdapter(getChildFragmentManager(), bean.getRecords()));
                    }
                } catch (Exception error) {
                    // Errors are only logged; the pager keeps whatever adapter it had.
                    Utils.log("homefragment error", error.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 广告栏自动轮播
     */
    private void loopViewPager(boolean flag) {
        // With flag false the method only cancels the loop.
        if (mHandler == null) return;

        // Clears every callback and message on the supplied handler, including any the caller
        // posted, so at most one loop runs on it.
        mHandler.removeCallbacksAndMessages(null);
        if (flag) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Advances one page per tick, and only when there are at least two banners.
                    if (mVpBanner != null && mBannerTotalNum > 1) {
                        mVpBanner.setCurrentItem(mVpBanner.getCurrentItem() + 1, true);
                    }
                    // The runnable reposts itself, so the loop keeps running until the handler is
                    // cleared again.
                    mHandler.postDelayed(this, mBannerLoopDuration);
                }
            }, mBannerLoopDuration);

        }
    }

    /**
     * A non-null handler replaces the current one and starts the auto-advance loop on it; null is
     * ignored.
     */
    public void setHandler(Handler handler) {
        if (handler == null) return;
        mHandler = handler;
        loopViewPager(true);
    }

    @Override
    public void getNewTeachingPlanDialogSuc(TeachingDialogBean bean) {
        // A null response shows no dialog.
        if (bean == null) return;
        showNewTeachingPlanDialog(bean);
    }

    @Override
    public void getResearchEffectSuc(List<ResearchEffectBean> list) {
        // Only the first item is shown, and a new dialog is built for every non-empty response.
        if (list != null && list.size() > 0) {
            mResearchDialog = new EffectResearchDialog(mContext, list.get(0));
            mResearchDialog.show();
        }
    }

    /**
     * 新课程规划弹窗
     */
    private void showNewTeachingPlanDialog(final TeachingDialogBean bean) {
        // Skips while the previous plan dialog is still up, so repeated show events do not stack
        // dialogs.
        if (mNewPlanDialog != null && mNewPlanDialog.isShowing()) {
            return;
        }

        mNewPlanDialog = new NewTeachingPlanDialog(mContext, bean, new NewTeachingPlanDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener() {
                mNewPlanDialog.dismiss();
                Bundle bundle = new Bundle();
                // The detail screen receives the whole bean as JSON under the key BUNDLE.
                bundle.putString("BUNDLE", Utils.toJson(bean));
                goToActivity(HistoryTeachingPlanDetailActivity.class, bundle);
            }
        });
        // Not cancelable, so back presses and outside taps do not dismiss it.
        mNewPlanDialog.setCancelable(false);
        mNewPlanDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSoftInputMethod();
    }

    private void hideSoftInputMethod() {
        // Waits 200 ms after resume, then hides the keyboard from the content view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LibUtils.hideKeyboard(mContentView);
            }
        }, 200);
    }

    @Override
    public void onRefresh() {
        getHomeData();
    }

    /**
     * 刷新隐藏加载进度
     */
    @Override
    public void hideLoadingProgress() {
        // Stops the pull-to-refresh spinner.
        mSrlHome.setRefreshing(false);
    }

    /**
     * 刷新首页
     */
    private void getHomeData() {
        //刷新轮播
        mPresenter.getBannerList(Constants.HomeFraggment.TYPE_BANNER);
        //刷新首页信息
        mPresenter.getHomePageInfo();
        //刷新介绍视频版块
        mPresenter.getIntroduceVedio(1, 20);//获取介绍视频，只读第一页的20条
        //刷新老师评级
        refreshTeacherList(true);
    }

    /**
     * 刷新老师评级
     */
    private void refreshTeacherList(boolean first) {
        // A full refresh starts again from page 1; otherwise the stored page is requested again.
        if (first) {
            mPage = 1;
        }
        mPresenter.getTeacherList(mPage, mPageSize);
    }

    @Override
    public void getBannerListSuc(BannerListData data) {
        // The pager pages through the banners endlessly, so it gets them only when there are any.
        if (mVpBanner == null || data == null || data.getRecords() == null || data.getRecords().isEmpty()) {
            return;
        }
        mBannerDataList = data.getRecords();
        mBannerTotalNum = mBannerDataList.size();
        mVpBanner.setAdapter(new BannerViewPagerAdapter(getChildFragmentManager(), mBannerDataList));
    }

    @Override
    public void getTeacherListSuc(TeacherJudgeListBean bean) {
        // Ignores results after the list view is unbound and ignores null responses.
        if (mRvTeacher == null || bean == null) {
            return;
        }
        // A tapped teacher opens the evaluation detail.
        if (mTeacherListAdapter == null) {
            // The adapter, click handler and layout manager are set up on the first result only;
            // later results just replace the data.
            mTeacherListAdapter = new TeacherJudgeAdapter();
            mTeacherListAdapter.setOnItemClick(new TeacherJudgeAdapter.onItemClick() {
                @Override
                public void onClick(int id) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constants.TeacherJudge.DATA, id);
                    goToActivity(TeacherJudgeDetailActivity.class, bundle);
                }
            });
            mRvTeacher.setLayoutManager(new LinearLayoutManager(mContext));
            mRvTeacher.setAdapter(mTeacherListAdapter);
        }
        // The records are handed over as they are, null included.
        mTeacherListAdapter.refreshDatas(bean.getRecords());
    }


    /**
     * When a message arrives, a long toast about granting overlay permissions is shown, but only
     * while the app is in the foreground.
     */
    private Handler wxHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (Utils.isAppForeGround(BaseApplication.getContext())) {
                Utils.showToastLong("请确保已在应用权限中授予微信【悬浮窗和在其他应用上层显示】的权限");
            }
        }
    };

    /**
     * Click listener that drops clicks arriving within 300 ms of the last accepted one.
     * lastClickTime starts at 0, so the first click passes. With clicks at 1000, 1200 and 1350 ms,
     * the second is dropped (200 < 300) and the third passes (350 ≥ 300), because only accepted
     * clicks move lastClickTime. As an inner class, each instance holds a reference to the
     * fragment.
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {
        private static final int MIN_CLICK_DELAY_TIME = 300;
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onMultiClick(v);
            }
        }

        /**
         * Called only for accepted clicks.
         */
        public abstract void onMultiClick(View v);

    }

}
