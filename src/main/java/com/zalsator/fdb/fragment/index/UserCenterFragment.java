/*
 * Shows the user centre. At bind time it fills the name and a masked account from the local
 * UserInfo row. It then refreshes from the server on pull-to-refresh, on resume, when the page
 * becomes visible, and when a user-centre or payment event arrives. A successful user-centre
 * response updates the header views, writes fields back to the UserInfo row with id 1, saves the
 * grade to preferences, and posts a MainCourseEvent with the whole response. Remarks fetched on
 * resume feed the all-courses screen, and the spend value feeds the charge screen. The fragment is
 * registered with EventBus from onCreate to onDestroy.
 */
package com.zalsator.fdb.fragment.index;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.user.AllCoursesActivity;
import com.zalsator.fdb.activity.user.CourseCachesActivity;
import com.zalsator.fdb.activity.user.FreeTimeManageActivity;
import com.zalsator.fdb.activity.user.MsgCenterActivity;
import com.zalsator.fdb.activity.user.MyTeacherActivity;
import com.zalsator.fdb.activity.user.info.TranslucentActivity;
import com.zalsator.fdb.activity.user.info.UserInfoActivity;
import com.zalsator.fdb.activity.user.order.MyOrdersActivity;
import com.zalsator.fdb.activity.user.pay.ChargeActivity;
import com.zalsator.fdb.activity.user.setting.FeedbackActivity;
import com.zalsator.fdb.activity.user.setting.SetActivity;
import com.zalsator.fdb.base.BaseFragment;
import com.zalsator.fdb.event.course.MainCourseEvent;
import com.zalsator.fdb.event.user.UserCenterEvent;
import com.zalsator.fdb.event.user.pay.PaySucEvent;
import com.zalsator.fdb.model.bean.login.UserInfoBean;
import com.zalsator.fdb.model.bean.user.RemarksBean;
import com.zalsator.fdb.model.bean.user.UserCenter;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.sql.UserInfo_Table;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.utils.TencentMTAUtils;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.MySwipeRefreshLayout;
import com.zalsator.fdb.widget.dialog.UserTipDialog;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept in a field so onResume can start the same refresh without a pull gesture.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;
    /**
     * Set from each user-centre response with "元" removed. It stays null until the first
     * successful response, so the charge screen may receive null.
     */
    private String mCosumeDayipoint;
    private UserInfo mUserInfo;
    private String outsideTip;//对外备注
    /**
     * Passed to the all-courses screen as the "tip" extra. It is null until getRemarks succeeds.
     */
    private String insideTip;//对内备注

    @BindView(R.id.srl_usercenter_fragment)
    MySwipeRefreshLayout mSrl;
    @BindView(R.id.sdv_head_img_usercenter_fragment)
    SimpleDraweeView mUserImg;
    @BindView(R.id.tv_name_usercenter_fragment)
    TextView mUserName;
    @BindView(R.id.tv_phonenumber_usercenter_fragment)
    TextView mUserNumber;
    @BindView(R.id.scrollView_user_center)
    ScrollView mScrollView;
    private UserTipDialog mUserTipDialog;

    public static UserCenterFragment getInstance() {
        return new UserCenterFragment();
    }

    @Override
    public void initView() {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_mjb_user_center;
    }

    @Override
    public void bindEvent() {

        mSrl.setColorSchemeResources(R.color.mainRed);
        mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUserCenter();
                getUserIntegrate();
            }
        };
        mSrl.setOnRefreshListener(mOnRefreshListener);
        // Reads the first UserInfo row from the local database. The result may be null, for
        // example before any login has stored one.
        mUserInfo = new Select().from(UserInfo.class).querySingle();
        // The name and account are filled only when a non-empty name is stored. Otherwise the
        // layout text stays until the server response arrives.
        if (mUserInfo != null && mUserInfo.userName != null && !mUserInfo.userName.isEmpty()) {
            mUserName.setText(mUserInfo.userName);
            if (LibUtils.notNullNorEmpty(mUserInfo.account)) {
                // Any run of 3, 4 and 4 digits has its middle four digits masked, for example
                // "12345678901" becomes "123****8901". Text without such a run is shown unchanged.
                mUserNumber.setText("账号：" + mUserInfo.account.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            }
        }
        // Pull-to-refresh is enabled only when the scroll view is at the top, so a downward drag
        // further down the page scrolls the content instead of refreshing.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                mSrl.setEnabled(mScrollView.getScrollY() == 0);
            }
        });
    }


    public void scrollToTop() {
        mScrollView.smoothScrollTo(0, 0);
    }

    /**
     * Does nothing when mServerApi is null. That covers calls from a visibility change or an event
     * that arrives before the request layer exists.
     */
    public void getUserCenter() {
        if (mServerApi == null) {
            return;
        }
        commonRequest(mServerApi.getUserCenter(), new SimpleCallBack<UserCenter>() {

            @Override
            public void onError() {
                // Turns off the spinner on failure, otherwise it would keep spinning until the
                // next success.
                mSrl.setRefreshing(false);
            }

            @Override
            public void onNext(UserCenter userCenter) {
                UserInfoBean userInfoBean = userCenter.getUser_info();
                if (userInfoBean != null) {
                    boolean canAudition = userInfoBean.isCan_audition();
                    Utils.myLog("head " + userInfoBean.getHeadimg());
                    mCosumeDayipoint = userInfoBean.getCosume_dayipoint();
                    // Keeps only the number for the charge screen, for example "12.5元" becomes
                    // "12.5".
                    mCosumeDayipoint = mCosumeDayipoint.replace("元", "");
                    mUserName.setText(userInfoBean.getNick());
                    if (LibUtils.notNullNorEmpty(userInfoBean.getUser_name())) {
                        mUserNumber.setText("账号：" + userInfoBean.getUser_name().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    }
                    // The head image string is parsed as a URI and handed to the Fresco view,
                    // which loads it.
                    Uri headimg = Uri.parse(userInfoBean.getHeadimg());
                    mUserImg.setImageURI(headimg);

                    //保存数据到数据库
                    SQLite.update(UserInfo.class)
                            .set(UserInfo_Table.userClass.eq(userInfoBean.getGrade_str()),
                                    UserInfo_Table.userConnectPhone.eq(userInfoBean.getConnect_phone()),
                                    UserInfo_Table.userName.eq(userInfoBean.getNick()),
                                    UserInfo_Table.canAudition.eq(userInfoBean.isCan_audition()),
                                    UserInfo_Table.userId.eq(userInfoBean.getId()))
                            .where(UserInfo_Table.id.is(1L)).execute();
                    // Together with the update on row 1 above, this keeps the local copies of the
                    // user data in step with the server.
                    SPUtils.putInt("USER_GRADE", userInfoBean.getGrade());
                }
                // The spinner stops whether or not the response carries user_info.
                mSrl.setRefreshing(false);
                // Other subscribers get the full response through this event, even when user_info
                // is absent.
                MainCourseEvent event = new MainCourseEvent(2);
                event.setUserCenter(userCenter);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Like getUserCenter, it returns at once when there is no server API. Errors are ignored.
     */
    private void getUserIntegrate() {
        if (mServerApi == null) {
            return;
        }
        commonRequest(mServerApi.getStudentIntegrate(), new SimpleCallBack<String>() {
            @Override
            public void onError() {
            }

            @Override
            public void onNext(String s) {
                LibUtils.isNullOrEmpty(s);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 课程备注
     */
    private void getRemarks() {
        // On success both remarks are replaced. A failure leaves the earlier values in place.
        if (mServerApi == null) {
            return;
        }
        commonRequest(mServerApi.getRemarks(), new SimpleCallBack<RemarksBean>() {
            @Override
            public void onError() {
            }

            @Override
            public void onNext(RemarksBean remarksBeen) {
                outsideTip = remarksBeen.getOutside();
                insideTip = remarksBeen.getInside();
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * An ASYNC subscriber runs on a background thread rather than the posting thread, so the
     * request is started from there.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void handleEvent(UserCenterEvent event) {
        getUserCenter();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void handleEvent(PaySucEvent event) {
        getUserCenter();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events reach the fragment across its whole
        // lifetime, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initRequest runs before the superclass's onViewCreated.
        initRequest();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !Utils.isVisitor()) {
            getUserCenter();
            getUserIntegrate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Remarks and the user centre need a login: a visitor asks for neither.
        if (Utils.isVisitor()) return;
        getRemarks();
        // mSrl is null when the view has not been bound.
        if (mSrl == null) return;
        // Posting delays the start until the layout's message queue runs. The listener is then
        // called by hand, because setRefreshing(true) from code only shows the spinner and does
        // not fire onRefresh.
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                mSrl.setRefreshing(true);
                if (mOnRefreshListener != null)
                    mOnRefreshListener.onRefresh();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @OnClick({R.id.rl_user_modify, R.id.rl_ticket_userinfo_activity, R.id.rl_myteacher_userinfo_activity,
            R.id.rl_msgcenter_userinfo_activity, R.id.rl_review_userinfo_activity, R.id.rl_set_userinfo_activity,R.id.rl_set_server_protocol_activity,R.id.rl_set_secret_protocol_activity,
            R.id.sdv_head_img_usercenter_fragment, R.id.rl_freetime_userinfo_activity, R.id.rl_feedback_userinfo_activity,
            R.id.rl_orders_userinfo_activity, R.id.rl_charge_userinfo_activity})
    public void onClick(View v) {
        // Each listed id opens one screen. Ids not listed in the switch do nothing.
        switch (v.getId()) {
            case R.id.rl_myteacher_userinfo_activity://我的老师
                goToActivity(MyTeacherActivity.class);
                break;
            case R.id.rl_msgcenter_userinfo_activity://消息中心
                goToActivity(MsgCenterActivity.class);
                break;
            case R.id.rl_freetime_userinfo_activity://空闲时间
                goToActivity(FreeTimeManageActivity.class);
                break;
            case R.id.rl_feedback_userinfo_activity://意见反馈
                goToActivity(FeedbackActivity.class);
                break;
            case R.id.rl_orders_userinfo_activity://我的订单
                goToActivity(MyOrdersActivity.class);
                break;
            case R.id.rl_charge_userinfo_activity://余额充值
                Bundle chargeBundle = new Bundle();
                chargeBundle.putString("COSUME_DAY_POINT", mCosumeDayipoint);
                // The spend value goes inside a Bundle under "COSUME_DAY_POINT", and that Bundle
                // is passed under the key "BUNDLE".
                mActivity.goToActivity(ChargeActivity.class, chargeBundle, "BUNDLE");
                break;
            case R.id.rl_set_secret_protocol_activity://隐私政策
                // Opens the privacy-policy page in the in-app web view, with the given title.
                goToWebViewActivity("https://m.tutor-app.example/app_new/privacy_policy.html", "隐私政策");
                break;
            case R.id.rl_set_server_protocol_activity://用户协议
                goToWebViewActivity("https://m.tutor-app.example/app_new/service_rule.html", "用户协议");
                break;
            case R.id.rl_set_userinfo_activity://个人设置
                goToActivity(SetActivity.class);
                break;
            case R.id.rl_review_userinfo_activity://复习
                TencentMTAUtils.trackClickEvent(getContext(), "OFFLINE_COURSE");
                goToActivity(CourseCachesActivity.class);
                break;
            case R.id.rl_ticket_userinfo_activity://全部课程
                TencentMTAUtils.trackClickEvent(getContext(), "ALL_COURSE");
                // A plain Intent is used here so that insideTip can travel as the "tip" extra.
                Intent intent = new Intent(mContext, AllCoursesActivity.class);
                intent.putExtra("tip", insideTip);
                mContext.startActivity(intent);
                break;
            case R.id.rl_user_modify://个人资料
                // Started for a result with request code 11. The result comes back through this
                // fragment's onActivityResult.
                startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 11);
                break;
            case R.id.sdv_head_img_usercenter_fragment://用户头像
                goToActivity(TranslucentActivity.class);
                // Called after the screen is started, so the empty animations replace the default
                // transition.
                getActivity().overridePendingTransition(R.anim.empty, R.anim.empty);
                break;
        }
    }


}
