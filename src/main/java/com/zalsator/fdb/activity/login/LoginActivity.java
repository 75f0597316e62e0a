/*
 * Drives a combined login and registration screen. Two tabs switch between a login form and a
 * registration form. Each form's edit listeners set validity flags that enable its submit button,
 * and the submit handlers call the server API. On success the returned token and user data go into
 * the single local UserInfo row, the token is given to MyRequest, a home-page event is posted and
 * the screen closes. Remembered passwords are kept through SPUtils, keyed per account. Requesting
 * an SMS code starts a 60-second Timer whose ticks reach the main thread through a Handler that
 * relabels the code button.
 */
package com.zalsator.fdb.activity.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.fudaojun.fudaojunlib.utils.ViewUtils;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundLoadingView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.event.login.H5GotoHomePageEvent;
import com.zalsator.fdb.event.login.LoginEvent;
import com.zalsator.fdb.model.bean.CommenBean;
import com.zalsator.fdb.model.bean.login.GetSmsCodeRequest;
import com.zalsator.fdb.model.bean.login.Login;
import com.zalsator.fdb.model.bean.login.UserInfoBean;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.utils.SpKeyConstant;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.FdjEditText;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录/注册页面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Message codes for mHandler: a countdown tick that refreshes the label, and the end of the
     * countdown, which restores the code button.
     */
    private final static int UPDAT_WALL_TIME_TIMER_TASK = 1;
    private final static int END_TIMER_TASK = 2;
    @BindView(R.id.et_name_reservation_activity)
    FdjEditText mNameEt;//姓名
    @BindView(R.id.et_phone_reservation_activity)
    FdjEditText mPhoneEtReservation;//手机号
    @BindView(R.id.et_get_code_login_activity)
    FdjEditText mCodeEt;//验证码
    @BindView(R.id.tv_class_reservation_activity)
    TextView mMyClassReservation;//年级
    @BindView(R.id.tv_subject_reservation_activity)
    TextView mMySubjectReservation;//科目
    @BindView(R.id.rl_tab)
    View mRltab;//tab栏
    @BindView(R.id.tv_tab_resgiter)
    TextView mTv_tab_resgiter;//注册
    @BindView(R.id.v_tab_resgiter)
    View mV_tab_resgiter;//注册下的View线
    @BindView(R.id.tv_tab_login)
    TextView mTv_tab_login;//登录
    @BindView(R.id.v_tab_login)
    View mV_tab_login;//登录下的View线
    @BindView(R.id.et_pwd_Register_activity)
    FdjEditText mRPwdEt;
    @BindView(R.id.rela_out)
    RelativeLayout mRela_out;//最外层的layout,用于判断软键盘的显示或隐藏
    @BindView(R.id.rl_logo)
    View mLogoRl;//logo的layout
    @BindView(R.id.iv_get_code)
    TextView mGetCode;//获取验证码
    @BindView(R.id.et_account_login_activity)
    FdjEditText mPhoneEt;//账号
    @BindView(R.id.loginview)
    View mLoginview;
    @BindView(R.id.et_pwd_login_activity)
    FdjEditText mPwdEt;//登录密码
    @BindView(R.id.cb_remember_pwd)
    CheckBox mCbRememberPwd;//是否保存密码
    @BindView(R.id.tv_forgetpwd_login_activity)
    TextView mForgetPwd;//忘记密码
    @BindView(R.id.resigterView)
    View mResigterView;//注册View
    @BindView(R.id.mybtn_comfirm_reservation_activity)
    RoundLoadingView mBtnComfirmReservation;//确认
    @BindView(R.id.mybtn_login_login_activity)
    RoundLoadingView mLogin;//登录
    /**
     * Display names for subjects, indexed by the position the subject dialog reports; the picked
     * string itself is sent on registration.
     */
    private String[] subjects = {"语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理", "科学", "特色"};
    /**
     * Display names for grades, indexed by the dialog position; the value sent on registration is
     * that position plus one.
     */
    private String[] mClasses = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "初一", "初二", "初三", "高一", "高二", "高三", "大学"};//年级选择


    private boolean mIsPad;
    private AlertDialog mSubjectAlertDialog;//选择科目的AlertDialog
    private AlertDialog mClassAlertDialog;//选择年级的AlertDialog
    private boolean mRIsKeyShow = false;//注册时软键盘是否出现
    private boolean mLegalAgreement = false;//同意协议
    /**
     * -1 means no grade picked yet, and checkBtnState keeps the confirm button disabled until it
     * changes.
     */
    private int mClass = -1;//注册时年级
    private String mSubjectStr;//注册时学科
    private boolean mLegalName;//注册时姓名是否合法
    private boolean mLegalPhone;//注册时手机号是否合法
    private boolean mLegalCode;//注册时验证码是否合法
    private boolean mRLegalPwd;//注册时密码是否合法
    /**
     * Remaining countdown seconds; -1 means no countdown is running, and stopTime resets it to
     * that.
     */
    private int mSecond = -1;//计时器计得的时间
    private Timer mVideoTimer;//计时器
    private Handler mHandler;//用于更新计时器的Handler
    private VideoTimerTask mVideoTimerTask;//计时器task
    private UserInfo mUserInfo;//用户信息
    private String mFormat = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";//过滤规则
    private Boolean mLegalAccount = false;//登录时账号是否合法
    private Boolean mLegalPwd = false;//登录时密码是否合法
    private boolean mIsKeyShow = false;//登录时软键盘是否出现
    /**
     * Upward shift applied to the outer layout while the keyboard is open; 0 means not measured
     * yet, so it is computed on the next layout pass.
     */
    private int mMoveHeight;//需要变换的view的位移大小
    private boolean mCanSeePwd = false;//密码是否可见，登录时
    private boolean mSavePwd = true;//是否保存密码
    private int mOldPwdLength;//输入密码的字符个数
    private int mROldPwdLength;//注册时输入密码的字符个数

    @Override
    protected boolean setOrientationToPortrait() {
        // Returns true on phones, so only non-pad devices are held in portrait.
        return !Utils.isPad(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsPad = Utils.isPad(LoginActivity.this);
        setContentView(R.layout.activity_login);
        // Registered here and unregistered in onDestroy so that LoginEvent can close this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels any running countdown so the timer thread stops posting to a screen that is
        // gone.
        stopTime();
    }

    @Override
    public void initView() {
        initRequest();
        // Only one UserInfo row is read; its account, when present, prefills the login form
        // together with any remembered password.
        mUserInfo = new Select().from(UserInfo.class).querySingle();
        if (mUserInfo != null && mUserInfo.account != null && !mUserInfo.account.isEmpty()) {
            mPhoneEt.setText(mUserInfo.account);
            mPwdEt.setText(getPassword(mUserInfo.account));
            mLegalAccount = true;
            // Login is enabled only when both the account and a remembered password exist; a
            // prefilled account alone just marks the account as legal.
            if (LibUtils.notNullNorEmpty(mUserInfo.account) && LibUtils.notNullNorEmpty(getPassword(mUserInfo.account))) {
                mLogin.setEnabled(true);
            }
            // The remember-password choice is stored per account and defaults to true when nothing
            // is stored.
            mSavePwd = SPUtils.getBoolean(SpKeyConstant.getCbSavePwdSpKey(mUserInfo.account), true);
            mCbRememberPwd.setChecked(mSavePwd);
        }

        mRela_out.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b,
                                       int oldl, int oldt, int oldr, int oldb) {
                // The shift is derived once from the logo height, for example 200 px gives 150 in
                // landscape and 240 in portrait. If the logo has not been laid out yet, the result
                // is 0 and it is measured again on the next change.
                if (mMoveHeight == 0) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        mMoveHeight = (int) (mLogoRl.getHeight() * 3.0 / 4);
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        mMoveHeight = (int) (mLogoRl.getHeight() * 6.0 / 5);
                    }
                }
                // Waits 200 ms so the keyboard has finished appearing or hiding before its state
                // is read.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean keyShow = Utils.isKeyShow(mRela_out);
                        // The layout is moved only when the keyboard state actually flips, so
                        // repeated layout changes do not stack translations.
                        if (keyShow != mIsKeyShow) {
                            mIsKeyShow = keyShow;
                            if (Utils.isKeyShow(mRela_out)) {
                                ViewUtils.translate(0f, 0f, 0f, -mMoveHeight, 200l, mRela_out);
                            } else {
                                // On hiding, the layout slides back from -mMoveHeight to 0, and
                                // the focused field's icon is hidden.
                                ViewUtils.translate(0f, 0f, -mMoveHeight, 0f, 200l, mRela_out);
                                if (mPhoneEt.isFocused()) {
                                    mPhoneEt.setIcon(false);
                                }
                                if (mPwdEt.isFocused()) {
                                    mPwdEt.setIcon(false);
                                }
                            }
                        }
                    }
                }, 200);
            }
        });
        if (mIsPad) {
            mLogin.setTextSize(18f);
        }
    }

    @Override
    public void bindEvent() {
        mPhoneEt.setEditListener(new FdjEditText.EditListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Exactly 11 characters counts as a valid account, and the button is enabled only
                // if the password is already valid.
                if (s.length() == 11) {
                    mLegalAccount = true;
                    if (mLegalPwd) {
                        mLogin.setEnabled(true);
                    }
                } else {
                    mLegalAccount = false;
                    mLogin.setEnabled(false);
                }
                // Each edit looks up a remembered password for the trimmed text. A hit fills the
                // password field and enables login; a miss clears the field and disables login,
                // which overrides the account check above.
                String password = getPassword(s.toString().trim());
                if (!TextUtils.isEmpty(password)) {
                    mPwdEt.setText(password);
                    mLogin.setEnabled(true);
                    mLegalPwd = true;
                } else {
                    mPwdEt.setText("");
                    mLegalPwd = false;
                    mLogin.setEnabled(false);
                }
            }

            @Override
            public void onFocusChange() {
                mPwdEt.setIcon(false);
                mPhoneEtReservation.setIcon(false);
            }
        });
        mPwdEt.setEditListener(new FdjEditText.EditListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                String string = s.toString();
                // Spaces are stripped by rewriting the field and moving the cursor to the end, so
                // the rest of this method checks the cleaned string.
                if (string.contains(" ")) {
                    string = string.replace(" ", "");
                    mPwdEt.setText(string);
                    mPwdEt.setSelection(string.length());
                }
                int length = string.length();
                // At least 6 characters counts as a valid password; login still needs a valid
                // account as well.
                if (string.length() >= 6) {
                    mLegalPwd = true;
                    if (mLegalAccount) {
                        mLogin.setEnabled(true);
                    }
                } else {
                    mLegalPwd = false;
                    mLogin.setEnabled(false);
                }
                // The field's icon is shown again only when the length changes, such as when a
                // character is typed or deleted.
                if (mOldPwdLength != length) {
                    mOldPwdLength = length;
                    mPwdEt.setIcon(true);
                }

            }

            @Override
            public void onFocusChange() {
                mPhoneEt.setIcon(false);
            }
        });
        mCbRememberPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSavePwd = true;
                } else {
                    mSavePwd = false;
                }
            }
        });
        mNameEt.setEditListener(new FdjEditText.EditListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Any non-empty name marks the field valid; the character rules are checked only
                // when the form is submitted.
                if (s.length() > 0) {
                    mLegalName = true;
                    checkBtnState();
                } else {
                    mLegalName = false;
                    mBtnComfirmReservation.setEnabled(false);
                }
            }

            @Override
            public void onFocusChange() {
                mPhoneEtReservation.setIcon(false);
                mCodeEt.setIcon(false);
                mRPwdEt.setIcon(false);
            }
        });
        mPhoneEtReservation.setEditListener(new FdjEditText.EditListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // The registration phone number is valid at exactly 11 characters, the same rule
                // as the login account.
                if (s.length() == 11) {
                    mLegalPhone = true;
                    checkBtnState();
                } else {
                    mLegalPhone = false;
                    mBtnComfirmReservation.setEnabled(false);
                }
            }

            @Override
            public void onFocusChange() {
                mNameEt.setIcon(false);
                mCodeEt.setIcon(false);
                mRPwdEt.setIcon(false);
            }
        });
        mCodeEt.setEditListener(new FdjEditText.EditListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Any non-empty SMS code counts as valid; the server is what checks it.
                if (s.length() > 0) {
                    mLegalCode = true;
                    checkBtnState();
                } else {
                    mLegalCode = false;
                    mBtnComfirmReservation.setEnabled(false);
                }
            }

            @Override
            public void onFocusChange() {
                mNameEt.setIcon(false);
                mPhoneEtReservation.setIcon(false);
                mRPwdEt.setIcon(false);
            }
        });
        mRPwdEt.setEditListener(new FdjEditText.EditListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // The length is taken before spaces are stripped, so when spaces are present the
                // method returns after rewriting the field and does no validity check on this
                // pass.
                int length = s.length();
                String string = s.toString();
                if (string.contains(" ")) {
                    string = string.replace(" ", "");
                    mRPwdEt.setText(string);
                    mRPwdEt.setSelection(string.length());
                    return;
                }
                // Each valid field calls checkBtnState, which enables confirm only when every
                // registration condition holds. Each invalid field disables confirm directly.
                if (length >= 6) {
                    mRLegalPwd = true;
                    checkBtnState();
                } else {
                    mRLegalPwd = false;
                    mBtnComfirmReservation.setEnabled(false);
                }
                if (mROldPwdLength != length) {
                    mROldPwdLength = length;
                    mRPwdEt.setIcon(true);
                }
            }

            @Override
            public void onFocusChange() {
                mNameEt.setIcon(false);
                mCodeEt.setIcon(false);
                mPhoneEtReservation.setIcon(false);
            }
        });
    }

    @OnClick({R.id.mybtn_comfirm_reservation_activity, R.id.mybtn_login_login_activity, R.id.iv_get_code, R.id.tv_forgetpwd_login_activity, R.id.tv_tab_login, R.id.tv_tab_resgiter, R.id.back_top_bar, R.id.cb_agreement, R.id.tv_secret_reservation_activity
            , R.id.rl_choose_subject_reservation_activity, R.id.rl_chooseclass_reservation_activity, R.id.tv_agreement_reservation_activity})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_top_bar:
                hideKeyInput();
                finish();
                break;
            case R.id.tv_tab_login:
                // The inactive tab is shown in dimmed white with its underline hidden, and only
                // the matching form view is visible.
                mTv_tab_resgiter.setTextColor(Color.parseColor("#81FFFFFF"));
                mV_tab_resgiter.setVisibility(View.GONE);
                mV_tab_login.setVisibility(View.VISIBLE);
                mTv_tab_login.setTextColor(getResources().getColor(R.color.white));
                mResigterView.setVisibility(View.GONE);
                mLoginview.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_tab_resgiter:
                mTv_tab_resgiter.setTextColor(getResources().getColor(R.color.white));
                mV_tab_resgiter.setVisibility(View.VISIBLE);
                mTv_tab_login.setTextColor(Color.parseColor("#81FFFFFF"));
                mV_tab_login.setVisibility(View.GONE);
                mResigterView.setVisibility(View.VISIBLE);
                mLoginview.setVisibility(View.GONE);
                break;
            case R.id.tv_forgetpwd_login_activity:
                Bundle bundle = new Bundle();
                bundle.putString("TAB_TITLE", getString(R.string.forget_pwd));
                bundle.putBoolean("FROM_LOG_IN_ACTIVITY", true);
                goToActivity(FindPasswordActivity.class, bundle, "BUNDLE");
                break;
            case R.id.iv_get_code:
                String string = mPhoneEtReservation.getText().toString();
                // The phone number must be present and 11 characters long before a code is
                // requested; a failed check only shows a toast.
                if (LibUtils.isNullOrEmpty(string)) {
                    showToast("请输入手机号");
                    break;
                } else if (string.length() != 11) {
                    showToast("请输入正确的手机号");
                    break;
                }
                requestSmsCode(mPhoneEtReservation.getText().toString());
                break;
            case R.id.mybtn_comfirm_reservation_activity://注册
                Pattern p = Pattern.compile(mFormat);
                String name = mNameEt.getText().toString();
                // The name must be one or more letters, digits or CJK ideographs. A non-empty
                // match is therefore guaranteed before charAt(0) below.
                if (!Pattern.matches(mFormat,name)){
                    showToast("姓名只能由中文、数字和字母组成");
                    return;
                }
                if(Character.isDigit(name.charAt(0))){
                    showToast("姓名首位不能为数字");
                    return;
                }
                String phone = mPhoneEtReservation.getText().toString();
                String pwd = mRPwdEt.getText().toString();
                String code = mCodeEt.getText().toString();
                String appSource = Utils.getAppSource(this);
                mBtnComfirmReservation.setLoading(true);
                // The grade goes out as a 1-based index and the subject as its display string. The
                // button stays in the loading state until onNext or onError.
                commonRequest(mServerApi.register(name, phone, pwd, code, mClass, mSubjectStr, appSource), new SimpleCallBack<Login>() {
                    @Override
                    public void onNext(Login result) {
                        mBtnComfirmReservation.setLoading(false);
                        UserInfoBean user_info = result.getUser_info();
                        Utils.myLog("注册 token 已获取");
                        // An existing UserInfo row is reused so only one stays stored; a new one
                        // is created when none exists.
                        UserInfo userInfo = new Select().from(UserInfo.class).querySingle();
                        if (userInfo == null) userInfo = new UserInfo();
                        userInfo.saveInfo(result.getUser_token(), user_info.getUid(), user_info.getId(), user_info.getUser_name(),
                                user_info.isCan_audition(), user_info.getHeadimg(), user_info.getGrade_str());
                        MyRequest.setToken(userInfo.token);
                        EventBus.getDefault().post(new H5GotoHomePageEvent());
                        LoginActivity.this.finish();
                    }

                    @Override
                    public void onError() {
                        mBtnComfirmReservation.setLoading(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
                break;

            case R.id.rl_choose_subject_reservation_activity:
                Utils.hideKeyInput(mRela_out);
                chooseSubject();
                break;
            case R.id.rl_chooseclass_reservation_activity:
                Utils.hideKeyInput(mRela_out);
                chooseClass();
                break;
            case R.id.mybtn_login_login_activity://登录
                String mAccount = mPhoneEt.getText().toString();
                String mPwd = mPwdEt.getText().toString();
                mLogin.setLoading(true);
                hideKeyInput();
                login(mAccount, mPwd);
                break;
            case R.id.tv_agreement_reservation_activity:
                goToWebViewActivity("https://m.tutoring.example/app_new/serveRule2.html", "网络服务协议");
                break;
            case R.id.cb_agreement:
                // Toggled on every click instead of read from the checkbox, so it stays correct
                // only while each click also flips the box.
                mLegalAgreement = !mLegalAgreement;
                checkBtnState();
                break;
            case R.id.tv_secret_reservation_activity:
                goToWebViewActivity("https://m.tutoring.example/app_new/oneToOne_tx_privacy.html", "隐私政策");
                break;
        }
    }

    private void hideKeyInput() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mRela_out, InputMethodManager.SHOW_FORCED);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mRela_out.getWindowToken(), 0);
    }


    /**
     * 密码保存
     */

    private void saveUserInfo() {
        // Nothing is written when the account or password is blank. Otherwise the remember flag is
        // stored for that account, and the password is stored or blanked according to it.
        String account = mPhoneEt.getText().toString().trim();
        String pwd = mPwdEt.getText().toString().trim();
        if (LibUtils.notNullNorEmpty(account) && LibUtils.notNullNorEmpty(pwd)) {
            SPUtils.putBoolean(SpKeyConstant.getCbSavePwdSpKey(account), mSavePwd);
            if (mSavePwd) {
                SPUtils.putString(SpKeyConstant.getPassWordSpKey(account), pwd);
            } else {
                SPUtils.putString(SpKeyConstant.getPassWordSpKey(account), "");
            }
        }
    }

    /**
     * 登录
     *
     * @param account 账号
     * @param pwd     密码
     */
    public void login(final String account, String pwd) {
        // Called from the login button after it is set to loading. The account saved is the typed
        // one, which is what initView and getPassword later look up.
        commonRequest(mServerApi.logIn(account, pwd), new SimpleCallBack<Login>() {
            @Override
            public void onNext(Login result) {
                Utils.myLog("token 已更新");
                UserInfoBean userInfoBean = result.getUser_info();
                if (mUserInfo == null) mUserInfo = new UserInfo();
                mUserInfo.saveInfo(result.getUser_token(), userInfoBean.getUid(), userInfoBean.getId(), account, userInfoBean.isCan_audition(), userInfoBean.getHeadimg(), userInfoBean.getGrade_str());
                MyRequest.setToken(mUserInfo.token);
                // Runs after the login succeeds, so a wrong password is never remembered.
                saveUserInfo();
                EventBus.getDefault().post(new H5GotoHomePageEvent());
                LoginActivity.this.finish();
            }

            @Override
            public void onComplete() {
                // The loading state is cleared on both completion and error. onNext finishes the
                // screen, so no reset is needed there.
                mLogin.setLoading(false);
            }

            @Override
            public void onError() {
                mLogin.setLoading(false);
            }

        });
    }

    /**
     * 获取账号对应密码
     *
     * @param account 登录账号
     * @return 密码
     */
    public String getPassword(String account) {
        // Returns the password remembered for this account, or an empty string when none is stored
        // or it was blanked by saveUserInfo.
        String spKey = SpKeyConstant.getPassWordSpKey(account);
        String spStr = SPUtils.getString(spKey, "");
        if (!LibUtils.isNullOrEmpty(spStr)) {
            return spStr;
        } else {
            return "";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(LoginEvent event) {
        finish();
    }

    /**
     * 上传推送用的ClientId
     */

    private void pushClientId(String clientId) {
        // Runs the upload on the IO scheduler and delivers results on the main thread. Errors are
        // only logged and success has no effect.
        MyRequest.getServerApi().pushToken(clientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommenBean<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.myLog("pushClientId error " + e.toString());
                    }

                    @Override
                    public void onNext(CommenBean<Object> objectCommenBean) {

                    }
                });
    }

    /**
     * 确认按钮判定
     */
    private void checkBtnState() {
        // All seven conditions must hold: name, grade, subject, phone, SMS code, a password of at
        // least 6 characters, and agreement.
        if (mLegalName && mClass != -1 && mSubjectStr != null && mLegalPhone && mLegalCode && mRLegalPwd && mLegalAgreement) {
            mBtnComfirmReservation.setEnabled(true);
        } else {
            mBtnComfirmReservation.setEnabled(false);
        }
    }

    /**
     * 选择年级Dialog
     */
    private void chooseClass() {
        // The dialog is built once and reused; its listeners refer to the field, so they cancel
        // the same instance.
        if (mClassAlertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("选择年级").setItems(R.array.choose_class, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The grade is stored 1-based, for example the third item gives 3, while the
                    // label uses the 0-based position directly.
                    mClass = which + 1;
                    mMyClassReservation.setText(mClasses[which]);
                    mMyClassReservation.setTextColor(getResources().getColor(R.color.black));
                    checkBtnState();
                    mClassAlertDialog.cancel();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mClassAlertDialog.cancel();
                }
            });
            mClassAlertDialog = builder.create();
        }
        mClassAlertDialog.show();
    }

    /**
     * 选择科目Dialog
     */
    private void chooseSubject() {
        // Built once and reused, like the grade dialog.
        if (mSubjectAlertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("选择学科").setItems(R.array.choose_subject, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSubjectStr = subjects[which];
                    mMySubjectReservation.setText(subjects[which]);
                    mMySubjectReservation.setTextColor(getResources().getColor(R.color.black));
                    checkBtnState();
                    mSubjectAlertDialog.cancel();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSubjectAlertDialog.cancel();
                }
            });
            mSubjectAlertDialog = builder.create();
        }
        mSubjectAlertDialog.show();
    }


    /**
     * 注册时请求手机验证码
     *
     * @param phone 手机号
     */

    private void requestSmsCode(String phone) {
        GetSmsCodeRequest request = new GetSmsCodeRequest();
        // The timestamp is in seconds and is signed together with the phone number, so the sign
        // and the timestamp must come from the same value.
        long time = System.currentTimeMillis() / 1000;
        request.setSign(Utils.generationSign(phone, time));
        request.setTimestamp(time);
        request.setUserName(phone);
        RequestBody loginOrRegisterBogy = Utils.getRequestBogy(request);
        commonRequest(mServerApi.getCode(loginOrRegisterBogy), new SimpleCallBack<Object>() {
            @Override
            public void onNext(Object result) {
                showToast("请注意查看短信");
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button clickable.
                startTimer();
            }

            @Override
            public void onError() {
                mBtnComfirmReservation.setLoading(false);
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * 启动计时器
     *
     * @param second 倒计时秒数
     */
    private void startTime(int second) {
        // A non-positive count does nothing. Otherwise any running timer is stopped first, so two
        // countdowns never run at once.
        if (second > 0) {
            stopTime();
            mSecond = second;
            mVideoTimer = new Timer(true);
            mVideoTimerTask = new VideoTimerTask();
            // The Timer is a daemon thread whose first tick comes one second after the start and
            // then every second.
            mVideoTimer.schedule(mVideoTimerTask, 1000, 1000);
        }
    }

    private class VideoTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the timer thread and only posts to mHandler, which applies the label change
            // on the main thread. Once the count drops below zero, the timer cancels itself.
            mSecond--;
            if (mSecond < 0) {
                stopTime();
                return;
            }
            mHandler.sendEmptyMessage(UPDAT_WALL_TIME_TIMER_TASK);
        }
    }

    /**
     * 关闭计时器
     */

    private synchronized void stopTime() {
        // A null timer means nothing is running, so repeated calls, such as from the task and from
        // onDestroy, are harmless.
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
            mVideoTimerTask.cancel();
            mVideoTimerTask = null;
            mSecond = -1;
        }
    }

    /**
     * 启动获取验证码的计时器
     */

    public void startTimer() {
        // The handler is created lazily on the first code request and reused afterwards. It is
        // built on the main thread, so its messages are handled there.
        if (mHandler == null) {
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case UPDAT_WALL_TIME_TIMER_TASK:
                            updateText();
                            break;
                        case END_TIMER_TASK:
                            mGetCode.setText("获取验证码");
                            mGetCode.setTextColor(getResources().getColor(R.color.mainRed));
                            mGetCode.setClickable(true);
                            break;
                    }
                    return false;
                }
            });
        }
        // The button is disabled and shows 60 at once, because the first timer tick comes only
        // after a second.
        mGetCode.setClickable(false);
        mGetCode.setTextColor(getResources().getColor(R.color.default_text_color2));
        mGetCode.setText("60 秒后重获");
        startTime(60);
    }


    private void updateText() {
        // For example, 60 seconds after start the count reaches 0, and END_TIMER_TASK restores the
        // clickable "get code" label. One tick later the count reaches -1 and the timer stops.
        if (mSecond <= 0) {
            mHandler.sendEmptyMessage(END_TIMER_TASK);
        } else {
            if (mGetCode != null) {
                mGetCode.setText(mSecond + " 秒后重获");
            }
        }
    }
}
