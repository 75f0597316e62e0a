/*
 * Runs the three-tab main screen, sends tab taps through a visitor check that opens login, and
 * chains startup popups. initialize reads the target tab from the launching intent and asks the
 * presenter for update info. The update dialog, the contract notice and the comment reminder then
 * follow one another, and the last two show at most once per day per account. The comment reminder
 * needs user-center data that arrives by EventBus. If that data is missing, a flag defers the
 * reminder until a type 2 MainCourseEvent delivers it. onResume consumes the post-login target and
 * asks for homework counts.
 */
package com.zalsator.fdb.activity.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.course.PlanActivity;
import com.zalsator.fdb.activity.home.course.CoursePlanActivity;
import com.zalsator.fdb.activity.login.LoginActivity;
import com.zalsator.fdb.base.Mvp.BaseMvpActivity;
import com.zalsator.fdb.constants.Constants;
import com.zalsator.fdb.event.TokenUselessEvent;
import com.zalsator.fdb.event.course.MainCourseEvent;
import com.zalsator.fdb.event.login.H5GotoHomePageEvent;
import com.zalsator.fdb.fragment.index.CurriculumFragment;
import com.zalsator.fdb.fragment.index.HomeFragment;
import com.zalsator.fdb.fragment.index.OneToOneFragment;
import com.zalsator.fdb.fragment.index.UserCenterFragment;
import com.zalsator.fdb.model.bean.main.CrmContractRecordDto;
import com.zalsator.fdb.model.bean.main.TabEntity;
import com.zalsator.fdb.model.bean.main.UpdateBean;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkNumberBean;
import com.zalsator.fdb.model.bean.user.UserCenter;
import com.zalsator.fdb.mvp.contract.main.MainContract;
import com.zalsator.fdb.mvp.presenter.main.MainPresenter;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.CommentDialog;
import com.zalsator.fdb.utils.ContractNoticeDialog;
import com.zalsator.fdb.utils.DBUtils;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.utils.SpKeyConstant;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.CommonTabLayout;
import com.zalsator.fdb.widget.UpdateDialog;
import com.meituan.android.walle.WalleChannelReader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View {

    /**
     * Values for mAfterLoginGoTo, where DEFAULT_PAGE means nothing is pending; 0 to 2 are also tab
     * indices, while COURSE_PLAN opens a separate screen in onResume.
     */
    public static final int DEFAULT_PAGE = -1;
    public static final int HOME_PAGE = 0;
    public static final int MY_COURSE = 1;
    public static final int USER_CENTER = 2;
    public static final int COURSE_PLAN = 4;


    /**
     * Yields today's day string, which is compared with the stored one so that each popup shows at
     * most once per day.
     */
    static SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy-MM-dd");

    CommentDialog mCommentDialog;
    /**
     * Tab or screen to open once the user is logged in; it is set from the intent bundle or by
     * checkNotLogin, and consumed and reset in onResume. It starts at 0, the home tab.
     */
    private int mAfterLoginGoTo;
    /**
     * Set when a tab tap has just sent the user to login; it blocks tab switches until onResume
     * clears it.
     */
    private boolean islogin;
    private ContractNoticeDialog mContractNoticeDialog;
    private TextView mTvPointHomework;

    /**
     * 标记是否需要在接受的event中处理usercenter
     */
    private boolean mNeedHandleUsercenterInEventBus = false;
    /**
     * User-center data from the latest type 2 MainCourseEvent; while it is null, the comment
     * reminder is deferred.
     */
    private UserCenter mUserCenterInfo;
    private UpdateDialog mUpdateDialog;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Parallel with the icon arrays and the fragment list: index i gives the title and icons of
     * tab i.
     */
    private String[] mTitles = {"首页", "我的课程", "个人中心"};
    private int[] mIconUnselectIds = {
            R.mipmap.tab_ic_1_nor, R.mipmap.tab_ic_2_nor, R.mipmap.tab_ic_3_nor};
    private int[] mIconSelectIds = {
            R.mipmap.tab_ic_1_sel, R.mipmap.tab_ic_2_sel, R.mipmap.tab_ic_3_sel};
    private UpdateDialog.MyClickListener mlistener;
    private final int REQUEST_PERMISSIONS = 1;

    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter(this);
    }

    /**
     * Drops taps that arrive less than MIN_CLICK_DELAY_TIME ms after the last accepted one. For
     * example, taps at t, t+200 and t+350 fire only at t and t+350.
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {
        // 两次点击按钮之间的点击间隔不能少于300毫秒
        private static final int MIN_CLICK_DELAY_TIME = 300;
        private long lastClickTime;

        public abstract void onMultiClick(View v);

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onMultiClick(v);
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_new_main;
    }

    @BindView(R.id.ctl_tab)
    CommonTabLayout mCtlTab;

    @Override
    public void initView() {
        // Fragment order must match mTitles and the constants, because index 1 is cast to
        // CurriculumFragment and index 2 (USER_CENTER) to UserCenterFragment.
        mFragments.add(HomeFragment.getInstance("HomeFragment"));
        mFragments.add(CurriculumFragment.getInstance("CurriculumFragment"));
        mFragments.add(UserCenterFragment.getInstance());
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mCtlTab.setTabData(mTabEntities, this, R.id.fl_container, mFragments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy, so both event handlers also run while the activity is
        // paused.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void updateToLatestApp() {
        // The update check is skipped when the channel that Walle reads from the package equals
        // Constants.LATESTAPP.
        if (!Constants.LATESTAPP.equalsIgnoreCase(WalleChannelReader.getChannel(getApplicationContext()))) {
            mPresenter.getUpdateInfo("com.zalsator.fdb");
        }
    }

    @Override
    public void initialize() {
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        if (bundle != null && bundle.containsKey("LOG_IN_TO")) {
            mAfterLoginGoTo = bundle.getInt("LOG_IN_TO");
        }
        // Without a LOG_IN_TO extra, this selects the field's current value, 0 on a fresh start.
        mCtlTab.setCurrentTab(mAfterLoginGoTo);
        updateToLatestApp();
    }

    @Override
    public void bindEvent() {
        mCtlTab.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                clickTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Tabs 1 and 2 need a logged-in user. While a login redirect is pending the tap is ignored,
     * and a visitor is sent to login with the current tab left unchanged. Position 2 also scrolls
     * the user center to the top, and other positions do nothing.
     */
    private void clickTab(int position) {
        if (position == 0) {
            mCtlTab.setCurrentTab(0);
        }
        if (position == 1) {
            if (islogin) return;
            if (checkNotLogin(1)) return;
            mCtlTab.setCurrentTab(1);
            CurriculumFragment currentFragment = (CurriculumFragment) mFragments.get(mCtlTab.getCurrentTab());
        }
        if (position == 2) {
            if (islogin) return;
            if (checkNotLogin(2)) return;
            mCtlTab.setCurrentTab(2);
            ((UserCenterFragment) mFragments.get(USER_CENTER)).scrollToTop();
        }
    }

    @Override
    public void getUpdateInfoSuc(UpdateBean updateBean) {
        if (updateBean != null) {
            //检查是否需要更新
            if (!compareVersion(updateBean.getVerson_name(), updateBean)) {
                if (!Utils.isVisitor()) {
                    showContractAndUnCommentDialog();
                }
            }
        }

    }

    @Override
    public void getContractNoticeSuc(CrmContractRecordDto dto) {
        if (dto != null) {
            String now = ymdFormat.format(new Date());
            UserInfo userInfo = DBUtils.getUserInfo();
            String spTime = SPUtils.getString(SpKeyConstant.getDialogContractNotice(userInfo == null ? "" : userInfo.account), "");
            LibUtils.myLog(now + " spTime " + spTime);
            // Today's date is stored before the notice is shown, so the notice counts as shown
            // even if it is closed immediately.
            if (!spTime.equals(now)) {
                SPUtils.putString(SpKeyConstant.getDialogContractNotice(userInfo == null ? "" : userInfo.account), now);
                mContractNoticeDialog = new ContractNoticeDialog(MainActivity.this, dto);
                mContractNoticeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        showNoCommentDialog();
                    }
                });
                mContractNoticeDialog.show();
            } else {
                showNoCommentDialog();
            }

        } else {
            showNoCommentDialog();
        }
    }


    @Override
    public void getHomeworkNumberBySubjectSuc(HomeworkNumberBean homeworkNumberBean) {
        mTvPointHomework.setVisibility(View.GONE);
    }

    @Override
    public void getHomeworkNumberSuc(HomeworkNumberBean bean) {

    }

    private void showContractAndUnCommentDialog() {
        mPresenter.getContractNotice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the tab switching that checkNotLogin blocked when it sent the user to login.
        islogin = false;
        // Visitors keep the target pending. Otherwise the tab or course plan screen opens once,
        // and the reset to DEFAULT_PAGE keeps later resumes from repeating it.
        if (!Utils.isVisitor() && mAfterLoginGoTo!=DEFAULT_PAGE) {
            switch (mAfterLoginGoTo) {
                case MY_COURSE:
                    clickTab(1);
                    break;
                case USER_CENTER:
                    clickTab(2);
                    break;
                case MainActivity.COURSE_PLAN:
                    goToActivity(CoursePlanActivity.class);
                    break;
            }
            mAfterLoginGoTo = DEFAULT_PAGE;
        }
        if (!Utils.isVisitor()) {
            // Logged-in users refresh their homework counts on every resume.
            mPresenter.getHomeworkNumber(DBUtils.getUserInfo().userId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MainCourseEvent event) {
        switch (event.getType()) {
            case 2://个人中心
                mUserCenterInfo = event.getUserCenter();
                if (mNeedHandleUsercenterInEventBus) {
                    mNeedHandleUsercenterInEventBus = false;
                    //如果检测到需要 从eventbus中获取usercenter 就立即执行
                    showNoCommentDialog();
                }
                break;
            case 1:
                //跳转课程规划
                goToActivity(PlanActivity.class);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(TokenUselessEvent event) {
        if (event.getFrom() == TokenUselessEvent.FROM_H5 && !Utils.isVisitor()) {
            EventBus.getDefault().post(new H5GotoHomePageEvent());
        }
        switch (event.getGoto()) {
            case 0:
                clickTab(0);
                break;
            case 1:
                clickTab(1);
                if (event.getFrom() == TokenUselessEvent.FROM_NO_COMMENT_DIALOG && mFragments.get(1) != null) {
                    ((CurriculumFragment) mFragments.get(1)).showCourseList().getSlidTab().setCurrentTab(0);
                }
                break;
            case 2:
                clickTab(2);
                break;
        }
    }

    private boolean compareVersion(String new_version, UpdateBean updateBean) {
        if ("1.0.0".equals(new_version)) return false;
        String[] versions_appnow = "1.0.0".split("\\.");
        String[] versions_new = new_version.split("\\.");
        int array_lenth = versions_appnow.length < versions_new.length ? versions_appnow.length : versions_new.length;
        for (int i = 0; i < array_lenth; i++)
            if (Integer.parseInt(versions_appnow[i]) > Integer.parseInt(versions_new[i])) {
                return false;
            } else if (Integer.parseInt(versions_appnow[i]) < Integer.parseInt(versions_new[i])) {
                showUpadateDialog(updateBean);
                return true;
            }

        if (versions_appnow.length < versions_new.length) {
            showUpadateDialog(updateBean);
            return true;
        } else {
            return false;
        }


    }

    private void showUpadateDialog(UpdateBean updateBean) {
        // The dialog's button starts the download. Dismissing the dialog continues to the contract
        // notice for logged-in users, so the chain goes on whether or not the user updates.
        mlistener = new UpdateDialog.MyClickListener() {
            @Override
            public void click() {
                downLoadUpdate();
            }
        };
        mUpdateDialog = new UpdateDialog(this, R.style.MyDialog, mlistener);
        mUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!Utils.isVisitor()) {
                    showContractAndUnCommentDialog();
                }
            }
        });
        mUpdateDialog.show(updateBean);
    }

    private void downLoadUpdate() {
        if (mUpdateDialog != null) {
            mUpdateDialog.downLoad();
        }
    }


    /**
     * Shows the reminder only when there are uncommented lessons and a non-empty lesson token, at
     * most once per day per account. The day is stored before the reminder is shown, and the daily
     * check comes only after the count and token checks.
     */
    private void showNoCommentDialog() {
        //如果eventbus 还没有传递usercenter 那么进行标记 等到传递usercenter时就弹窗
        if (mUserCenterInfo == null) {
            mNeedHandleUsercenterInEventBus = true;
            return;
        }

        if (mUserCenterInfo.getUser_info() != null) {
            if (mUserCenterInfo.getUser_info().getNoCommentLessonCount() > 0
                    && LibUtils.notNullNorEmpty(mUserCenterInfo.getUser_info().getLesson_token())) {
                String now = ymdFormat.format(new Date());
                UserInfo sqlUserInfo = DBUtils.getUserInfo();
                String spTime = SPUtils.getString(SpKeyConstant.getDialogShowTime(sqlUserInfo == null ? "" : sqlUserInfo.account), "");
                LibUtils.myLog(now + " spTime " + spTime);
                if (spTime.equals(now)) return;
                SPUtils.putString(SpKeyConstant.getDialogShowTime(sqlUserInfo == null ? "" : sqlUserInfo.account), now);
                mCommentDialog = new CommentDialog(MainActivity.this, mUserCenterInfo);
                mCommentDialog.show();
            }
        }
    }
    
    /**
     * For a visitor, this records the target, starts LoginActivity and sets islogin, then returns
     * true so the caller stops. Logged-in users get false and nothing changes.
     */
    private boolean checkNotLogin(int after) {
        if (Utils.isVisitor()) {
            setGotoActivity(after);
            goToActivity(LoginActivity.class);
            islogin = true;
            return true;
        }
        return false;
    }

    public void setGotoActivity(int after) {
        mAfterLoginGoTo = after;
    }
}
