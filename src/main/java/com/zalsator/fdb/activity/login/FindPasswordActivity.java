/*
 * Runs a screen where a user resets a password with a phone number, an SMS code and a new
 * password. Three watchers each set one validity flag and enable the confirm button only when they
 * see all three flags true. The get-code button sends a signed SMS request for the captured phone
 * and starts a 60-second countdown on success. Confirm sends the three values. On success it
 * stores the returned token and profile in the local UserInfo row, reads that row back through
 * quit() and save(), clears the request token, opens MainActivity and LoginActivity, and finishes.
 * mUserInfo is set only in initView, so onCreate's change-password branch depends on initView
 * having run first.
 */
package com.zalsator.fdb.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundLoadingView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.event.login.H5GotoHomePageEvent;
import com.zalsator.fdb.event.login.LoginEvent;
import com.zalsator.fdb.model.bean.login.GetSmsCodeRequest;
import com.zalsator.fdb.model.bean.login.Login;
import com.zalsator.fdb.model.bean.login.UserInfoBean;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.FdjEditText;
import com.raizlabs.android.dbflow.sql.language.Select;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.mbtn_getcode_findpwd_activity)
    RoundLoadingView mGetCode;

    @BindView(R.id.et_phonenumber_findPwd_activity)
    EditText mPhoneEt;

    @BindView(R.id.et_pwd_findpwd_activity)
    FdjEditText mPwdEt;

    @BindView(R.id.et_code_findpwd_activity)
    EditText mCodeEt;

    @BindView(R.id.text_right_top_bar)
    RoundLoadingView mConfirmMybutton;

    @BindView(R.id.iv_see_pwd_find_pwd_activity)
    ImageView mSeePwdIv;

    /**
     * Looked up by id in initView; onDestroy uses it as the view to hide the keyboard from.
     */
    private View mOutView;

    /**
     * False while the password is masked; the eye icon flips it, and the icon and transformation
     * method follow it.
     */
    private boolean mCanSeePwd = false;
    /**
     * Each of these three flags is written only by its own field's listener, and confirm is
     * enabled only on a change that finds the other two already true.
     */
    private boolean mLegalAccount = false;
    private boolean mLegalCode = false;
    private boolean mLegalPwd = false;

    /**
     * Last phone text of 11 or more characters seen by the watcher; when the text drops below 11
     * it keeps its old value, but get-code is disabled then.
     */
    private String mPhone;
    /**
     * The single stored UserInfo row, or null when the table is empty.
     */
    private UserInfo mUserInfo;
    private boolean mFindPwSuc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        initRequest();
        // With no "BUNDLE" extra, or no "TAB_TITLE" key in it, neither the title nor the phone
        // field's editable state is set here.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        if (bundle != null && bundle.containsKey("TAB_TITLE")) {
            String title = bundle.getString("TAB_TITLE");
            initTopbarWithBackBtn(title);
            // Change-password mode fills in the stored account and locks the field. Setting an
            // 11-character account fires the phone watcher, which marks the account legal and
            // enables get-code without typing.
            if (title.equals(getString(R.string.change_pwd))) {
                mPhoneEt.setText(mUserInfo.account);
                mPhoneEt.setEnabled(false);
                mPhoneEt.setFocusable(false);
            } else {
                // Any other title makes the phone field editable and empty.
                mPhoneEt.setEnabled(true);
                mPhoneEt.setFocusable(true);
                mPhoneEt.setText("");
            }
        }
    }


    @Override
    public void bindEvent() {
    }

    @Override
    public void initView() {
        // Reads the stored user before the listeners are set up, so mUserInfo is ready for
        // onCreate and for the confirm callback.
        mUserInfo = new Select().from(UserInfo.class).querySingle();
        mOutView = findViewById(R.id.outView);
        mGetCode.setText(getResources().getString(R.string.get_code));
        mConfirmMybutton.setVisibility(View.VISIBLE);
        // Confirm stays disabled until all three inputs pass their checks.
        mConfirmMybutton.setEnabled(false);
        mConfirmMybutton.setText(getResources().getString(R.string.comfirm_findpwd_activity));

        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Eleven characters counts as a legal phone. Pasting 12 digits sets mPhone to all
                // 12, then the truncation below calls setText with the first 11. That fires this
                // watcher again at length 11, which overwrites mPhone with the 11 digits.
                if (s.length() >= 11) {
                    mGetCode.setEnabled(true);
                    mLegalAccount = true;
                    mPhone = s.toString();
                    if (mLegalCode && mLegalPwd) {
                        mConfirmMybutton.setEnabled(true);
                    }
                    if (s.length() > 11) {
                        String oldStr = String.valueOf(s);
                        String newStr = oldStr.substring(0, 11);
                        mPhoneEt.setText(newStr);
                        // setText moves the cursor back to the start, so it is put at the end of
                        // the kept text.
                        mPhoneEt.setSelection(newStr.length());
                    }
                } else {
                    // Under 11 characters, get-code and confirm are both disabled.
                    mGetCode.setEnabled(false);
                    mLegalAccount = false;
                    mConfirmMybutton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty code is accepted; its length and format are not checked here.
                if (s.length() > 0) {
                    mLegalCode = true;
                    if (mLegalPwd && mLegalAccount) {
                        mConfirmMybutton.setEnabled(true);
                    }
                } else {
                    mLegalCode = false;
                    mConfirmMybutton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPwdEt.setEditListener(new FdjEditText.EditListener() {
            @Override
            public void onFocusChange() {

            }

            @Override
            public void onTextChanged(CharSequence text) {
                String s = text.toString();
                // Spaces are removed and the cursor is set to the end; this call then returns
                // without changing mLegalPwd.
                if (s.contains(" ")) {
                    String newStr = s.replace(" ", "");
                    mPwdEt.setText(newStr);
                    mPwdEt.setSelection(newStr.length());
                    return;
                }

                // Six characters is the minimum: "abc12" clears the flag and disables confirm,
                // while "abc123" sets it and enables confirm if phone and code are already legal.
                if (text.length() >= 6) {
                    mLegalPwd = true;
                    if (mLegalCode && mLegalAccount) {
                        mConfirmMybutton.setEnabled(true);
                    }
                } else {
                    mLegalPwd = false;
                    mConfirmMybutton.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.mbtn_getcode_findpwd_activity, R.id.text_right_top_bar, R.id.iv_see_pwd_find_pwd_activity})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.mbtn_getcode_findpwd_activity:
                // Sends mPhone, the value captured by the watcher, not a fresh read of the field.
                requestSmsCode(mPhone);
                break;
            case R.id.text_right_top_bar:
                // The phone is final because the success callback stores it as the account.
                final String phone = mPhoneEt.getText().toString();
                String pwd = mPwdEt.getText().toString();
                String code = mCodeEt.getText().toString();
                // The button shows loading until either onError or onComplete turns it off.
                mConfirmMybutton.setLoading(true);
                commonRequest(mServerApi.findPwd(phone, pwd, code), new SimpleCallBack<Login>() {
                    @Override
                    public void onError() {
                        mConfirmMybutton.setLoading(false);
                    }

                    @Override
                    public void onComplete() {
                        mConfirmMybutton.setLoading(false);
                    }

                    @Override
                    public void onNext(final Login result) {
                        EventBus.getDefault().post(new H5GotoHomePageEvent()); //发布事件，切换到主页面

                        UserInfoBean userInfo = result.getUser_info();
                        // Stores the returned token and profile in the loaded row (a new one when
                        // there is none), with the typed phone as account. The row is then read
                        // again and passed through quit() before being saved.
                        if (mUserInfo == null) mUserInfo = new UserInfo();
                        mUserInfo.saveInfo(result.getUser_token(), userInfo.getUid(), userInfo.getId(), phone, userInfo.isCan_audition(), userInfo.getHeadimg(),userInfo.getGrade_str());
                        UserInfo userInfo2 = new Select().from(UserInfo.class).querySingle();
                        if (userInfo2 != null) {
                            userInfo2.quit();
                            userInfo2.save();
                        }
                        // Clears the token held by MyRequest after the saved row has gone through
                        // quit().
                        MyRequest.setToken("");
                        clearAndGoToActivity(MainActivity.class);
                        goToActivity(LoginActivity.class);
                        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
                        // Both branches finish this screen; only when opened from the login screen
                        // does it also post a LoginEvent.
                        if (bundle != null && bundle.containsKey("FROM_LOG_IN_ACTIVITY")) {
                            EventBus.getDefault().post(new LoginEvent());
                            finish();
                        } else {
                            finish();
                        }
                    }
                });
                break;
            case R.id.iv_see_pwd_find_pwd_activity:
                // If the text is visible, it is masked and the hide icon is shown; otherwise the
                // text is shown in plain form with the display icon.
                if (mCanSeePwd) {
                    mSeePwdIv.setImageResource(R.mipmap.login_icon_password_hide);

                    mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mCanSeePwd = false;
                } else {
                    mSeePwdIv.setImageResource(R.mipmap.login_icon_password_dispaly);
                    mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mCanSeePwd = true;
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                mPwdEt.setSelection(mPwdEt.getText().toString().length());
                break;
        }
    }

    /**
     * Builds a signed SMS-code request. The timestamp is in whole seconds, so 5,999 ms becomes 5,
     * and the same value goes into both the sign and the request.
     */
    private void requestSmsCode(String phone) {
        GetSmsCodeRequest getCodeRequest = new GetSmsCodeRequest();
        long timestamp = System.currentTimeMillis() / 1000;
        getCodeRequest.setSign(Utils.generationSign(phone, timestamp));
        getCodeRequest.setTimestamp(timestamp);
        getCodeRequest.setUserName(phone);

        // The request bean is turned into an HTTP body before it is passed to getCode.
        RequestBody body = Utils.getRequestBogy(getCodeRequest);
        commonRequest(mServerApi.getCode(body), new SimpleCallBack<Object>() {
            @Override
            public void onError() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Object result) {
                showToast("请注意查看短信");
                // A countdown of 60 starts on the get-code button only on success; onError does
                // nothing, so the button stays usable for another try.
                mGetCode.startTimer(60);
            }
        });
    }

    @Override
    protected void onDestroy() {
        //隐藏键盘
        LibUtils.hideKeyboard(mOutView);
        super.onDestroy();
    }
}
