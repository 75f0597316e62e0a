/*
 * Registration screen: the user enters name, phone, SMS code and password, picks a grade and a
 * subject from dialogs, and ticks the agreement box. Each input handler sets one validity flag and
 * calls checkBtnState, which enables the confirm button only when every flag holds. Get-code
 * checks the phone, sends a signed request and, on success, starts a 60-second countdown: a daemon
 * Timer's task decrements the seconds and messages a Handler, which rewrites the button text on
 * its own looper. Confirm checks the name, sends the register request, stores the returned token
 * and user info in the single UserInfo row, sets the request token, posts a home-page event and
 * finishes.
 */
package com.zalsator.fdb.activity.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundLoadingView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.event.login.H5GotoHomePageEvent;
import com.zalsator.fdb.model.bean.login.GetSmsCodeRequest;
import com.zalsator.fdb.model.bean.login.Login;
import com.zalsator.fdb.model.bean.login.UserInfoBean;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.FdjEditText;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.mybtn_comfirm_reservation_activity)
    RoundLoadingView mBtnComfirmReservation;

    @BindView(R.id.tv_class_reservation_activity)
    TextView mMyClassReservation;

    @BindView(R.id.tv_subject_reservation_activity)
    TextView mMySubjectReservation;

    @BindView(R.id.et_phone_reservation_activity)
    FdjEditText mPhoneEtReservation;

    @BindView(R.id.et_name_reservation_activity)
    FdjEditText mNameEt;

    @BindView(R.id.et_get_code_login_activity)
    FdjEditText mCodeEt;


    @BindView(R.id.et_pwd_login_activity)
    FdjEditText mPwdEt;

    @BindView(R.id.out)
    View mOutView;

    @BindView(R.id.iv_get_code)
    TextView mGetCode;

    /**
     * Created on the first startTimer call, before startTime schedules the task, because
     * VideoTimerTask sends its messages to this Handler.
     */
    private Handler mHandler;

    /**
     * Indexed by the position picked in the subject dialog, so its order has to follow the
     * R.array.choose_subject items; the picked string itself is what register sends.
     */
    private String[] subjects = {"语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理", "科学", "特色"};
    /**
     * Labels for the grade dialog, indexed by the picked position; register sends position + 1,
     * not the label.
     */
    private String[] mClasses = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "初一", "初二", "初三", "高一", "高二", "高三", "大学"};
    private AlertDialog mClassAlertDialog;
    private AlertDialog mSubjectAlertDialog;

    /**
     * Last keyboard visibility seen, so the layout listener reacts only when it changes.
     */
    private boolean mIsKeyShow = false;
    //是否同意协议
    private boolean mLegalAgreement = false;

    /**
     * -1 until a grade is picked, and checkBtnState treats -1 as missing; after that it is
     * 1-based.
     */
    private int mClass = -1;
    /**
     * Null until a subject is picked; checkBtnState treats null as missing.
     */
    private String mSubjectStr;


    /**
     * Each flag is set only by its own field's text listener and reflects that field's latest
     * text.
     */
    private boolean mLegalPwd;
    private boolean mLegalCode;
    private boolean mLegalPhone;

    private boolean mLegalName;
    /**
     * Password length at the previous change, so setIcon(true) is called only when the length
     * really changes.
     */
    private int mOldPwdLength;

    /**
     * Whole name must be ASCII letters, digits or CJK ideographs U+4E00 to U+9FA5; the '+' also
     * rejects an empty name.
     */
    private String mFormat = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 1;
    private static final int END_TIMER_TASK = 2;
    /**
     * Seconds left on the code countdown, or -1 when none is running.
     */
    private int mSecond = -1;
    /**
     * Timer and task are created together in startTime and cleared together in stopTime; both are
     * null when no countdown runs.
     */
    private Timer mVideoTimer;
    private VideoTimerTask mVideoTimerTask;

    @Override
    protected boolean setOrientationToPortrait() {
        // Returns true, so portrait is forced, unless Utils.isPad reports a pad.
        return !Utils.isPad(this);
    }

    @Override
    public void initView() {
        //监听软件键盘弹出事件
        mOutView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                boolean keyShow = Utils.isKeyShow(mOutView);
                // Layout changes fire for many reasons; only a change in keyboard visibility goes
                // past this point.
                if (keyShow == mIsKeyShow) {
                    return;
                }
                mIsKeyShow = keyShow;
                // When the keyboard has just closed, the icon of whichever field holds focus is
                // turned off.
                if (!Utils.isKeyShow(mOutView)) {
                    if (mNameEt.isFocused()) {
                        mNameEt.setIcon(false);
                    }
                    if (mPhoneEtReservation.isFocused()) {
                        mPhoneEtReservation.setIcon(false);
                    }
                    if (mCodeEt.isFocused()) {
                        mCodeEt.setIcon(false);
                    }
                    if (mPwdEt.isFocused()) {
                        mPwdEt.setIcon(false);
                    }
                }
            }
        });

    }

    @Override
    public void bindEvent() {

        // All four listeners follow one pattern: gaining focus clears the other three fields'
        // icons, and a text change sets the field's own flag. A failing field disables the button
        // directly; a passing one goes through checkBtnState because other fields may still be
        // missing.
        mNameEt.setEditListener(new FdjEditText.EditListener() {
            @Override
            public void onFocusChange() {
                mPhoneEtReservation.setIcon(false);
                mCodeEt.setIcon(false);
                mPwdEt.setIcon(false);
            }

            @Override
            public void onTextChanged(CharSequence s) {
                int length = s.length();
                if (length > 0) {
                    mLegalName = true;
                    checkBtnState();
                } else {
                    mLegalName = false;
                    mBtnComfirmReservation.setEnabled(false);
                }
            }
        });
        mPhoneEtReservation.setEditListener(new FdjEditText.EditListener() {
            @Override
            public void onFocusChange() {
                mNameEt.setIcon(false);
                mCodeEt.setIcon(false);
                mPwdEt.setIcon(false);
            }

            @Override
            public void onTextChanged(CharSequence s) {
                int length = s.length();
                // Only the length is checked: exactly 11 characters passes, so 10 or 12 leaves the
                // button disabled.
                if (length == 11) {
                    mLegalPhone = true;
                    checkBtnState();
                } else {
                    mLegalPhone = false;
                    mBtnComfirmReservation.setEnabled(false);
                }
            }
        });
        mCodeEt.setEditListener(new FdjEditText.EditListener() {
            @Override
            public void onFocusChange() {
                mNameEt.setIcon(false);
                mPhoneEtReservation.setIcon(false);
                mPwdEt.setIcon(false);
            }

            @Override
            public void onTextChanged(CharSequence s) {
                int length = s.length();
                if (length > 0) {
                    mLegalCode = true;
                    checkBtnState();
                } else {
                    mLegalCode = false;
                    mBtnComfirmReservation.setEnabled(false);
                }
            }
        });
        mPwdEt.setEditListener(new FdjEditText.EditListener() {
            @Override
            public void onFocusChange() {
                mNameEt.setIcon(false);
                mCodeEt.setIcon(false);
                mPhoneEtReservation.setIcon(false);
            }

            @Override
            public void onTextChanged(CharSequence s) {
                int length = s.length();
                String sStr = s.toString();
                // Spaces are stripped by rewriting the text and putting the cursor at its end;
                // this pass then returns without changing mLegalPwd or the button.
                if (sStr.contains(" ")) {
                    String replace = sStr.replace(" ", "");
                    mPwdEt.setText(replace);
                    mPwdEt.setSelection(replace.length());
                    return;
                }
                // At least 6 characters after space removal: "abc12" (5) disables the button,
                // "abc123" (6) lets checkBtnState decide.
                if (length < 6) {
                    mLegalPwd = false;
                    mBtnComfirmReservation.setEnabled(false);
                } else {
                    mLegalPwd = true;
                    checkBtnState();

                }

                if (mOldPwdLength != length) {
                    mOldPwdLength = length;
                    mPwdEt.setIcon(true);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        initRequest();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its task stops sending messages once the screen is destroyed.
        stopTime();
    }


    //检查按钮信息
    private void checkBtnState() {
        // Seven conditions: name, grade, subject, phone, code, password and agreement; any one
        // missing keeps the button disabled.
        if (mLegalName && mClass != -1 && mSubjectStr != null && mLegalPhone && mLegalCode && mLegalPwd && mLegalAgreement) {
            mBtnComfirmReservation.setEnabled(true);
        } else {
            mBtnComfirmReservation.setEnabled(false);
        }
    }


    @OnClick({R.id.back_top_bar, R.id.iv_get_code, R.id.mybtn_comfirm_reservation_activity, R.id.tv_agreement_reservation_activity,
            R.id.tv_login_register_activity, R.id.rl_chooseclass_reservation_activity, R.id.rl_choose_subject_reservation_activity,
            R.id.cb_agreement,R.id.tv_secret_reservation_activity})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_get_code://发送验证码
                // Checked here too because get-code does not depend on the confirm-button flags;
                // empty and wrong-length numbers get different toasts.
                String phone = mPhoneEtReservation.getText().toString();
                if (LibUtils.isNullOrEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                requestSmsCode(mPhoneEtReservation.getText().toString());
                break;
            case R.id.tv_login_register_activity:
                hideKeyInput();
                goToActivity(LoginActivity.class);
                finish();
                break;
            case R.id.back_top_bar:
                finish();
                break;
            case R.id.rl_chooseclass_reservation_activity:
                Utils.hideKeyInput(mOutView);
                chooseClass();
                break;
            case R.id.rl_choose_subject_reservation_activity:
                Utils.hideKeyInput(mOutView);
                chooseSubject();
                break;
            case R.id.cb_agreement://协议
                // The flag is flipped on every click rather than read from the check box view.
                mLegalAgreement = !mLegalAgreement;
                checkBtnState();
                break;
            case R.id.tv_secret_reservation_activity://隐私政策
                goToWebViewActivity("https://m.tutor-app.example/app_new/privacy.html","隐私政策");
                break;
            case R.id.tv_agreement_reservation_activity://服务协议
                goToWebViewActivity("https://m.tutor-app.example/app_new/serve_rule.html","网络服务协议");
                break;
            case R.id.mybtn_comfirm_reservation_activity:

                Pattern find = Pattern.compile(mFormat);
                String name = mNameEt.getText().toString();
                // Pattern.matches needs the whole name to match, so a single space or symbol
                // anywhere rejects it.
                boolean legal = Pattern.matches(mFormat, name);
                if (!legal) {
                    showToast("姓名只能由中文、数字和字母组成");
                    return;
                }
                // The regex's '+' ensures at least one character, so charAt(0) exists.
                char c = name.charAt(0);
                if (Character.isDigit(c)) {
                    showToast("姓名首位不能为数字");
                    return;
                }
                String phoneStr = mPhoneEtReservation.getText().toString();
                String pwd = mPwdEt.getText().toString();
                String code = mCodeEt.getText().toString();
                String appSource = Utils.getAppSource(this);

                // The loading state is cleared again in both onNext and onError.
                mBtnComfirmReservation.setLoading(true);
                commonRequest(mServerApi.register(name, phoneStr, pwd, code, mClass, mSubjectStr, appSource), new SimpleCallBack<Login>() {
                    @Override
                    public void onNext(Login login) {
                        mBtnComfirmReservation.setLoading(false);

                        UserInfoBean userInfo = login.getUser_info();
                        String userToken = login.getUser_token();
                        // Stored in the UserInfo row, a new one when there is none.
                        UserInfo userInfo1 = new Select().from(UserInfo.class).querySingle();
                        if (userInfo1 == null) userInfo1 = new UserInfo();
                        userInfo1.saveInfo(userToken, userInfo.getUid(),userInfo.getId(), userInfo.getUser_name(), userInfo.isCan_audition(), userInfo.getHeadimg(), userInfo.getGrade_str());
                        // The token is handed to MyRequest before the event is posted and the
                        // screen finishes.
                        MyRequest.setToken(userInfo1.token);
                        EventBus.getDefault().post(new H5GotoHomePageEvent());
                        finish();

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
            default:
                break;
        }
    }


    private void chooseClass() {
        // The dialog is built once and kept; later calls only show it again.
        if (mClassAlertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("选择年级").
                    setItems(R.array.choose_class, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Positions start at 0 but the stored grade starts at 1: the first
                            // item (which = 0) gives 1, the last of the 13 labels gives 13.
                            mClass = which + 1;
                            mMyClassReservation.setText(mClasses[which]);
                            mMyClassReservation.setTextColor(getResources().
                                    getColor(R.color.black));
                            checkBtnState();
                            mClassAlertDialog.cancel();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mClassAlertDialog.cancel();
                        }
                    });
            mClassAlertDialog = builder.create();
        }
        mClassAlertDialog.show();
    }

    private void chooseSubject() {
        if (mSubjectAlertDialog == null) {
            mSubjectAlertDialog = new AlertDialog.Builder(this)
                    .setTitle("选择学科")
                    .setItems(R.array.choose_subject, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The subject is kept as its label, e.g. which = 1 stores the second
                            // entry of subjects.
                            mSubjectStr = subjects[which];
                            mMySubjectReservation.setText(subjects[which]);
                            mMySubjectReservation.setTextColor(getResources().
                                    getColor(R.color.black));
                            checkBtnState();
                            mSubjectAlertDialog.cancel();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mSubjectAlertDialog.cancel();

                        }
                    })
                    .create();
        }
        mSubjectAlertDialog.show();
    }

    private void requestSmsCode(String mPhoneStr) {
        GetSmsCodeRequest getSmsCodeRequest = new GetSmsCodeRequest();
        // Timestamp in whole seconds; the same value goes into the sign and into the request,
        // alongside the phone number used as user name.
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = Utils.generationSign(mPhoneStr, timestamp);
        getSmsCodeRequest.setSign(sign);
        getSmsCodeRequest.setTimestamp(timestamp);
        getSmsCodeRequest.setUserName(mPhoneStr);
        RequestBody requestBogy = Utils.getRequestBogy(getSmsCodeRequest);
        commonRequest(mServerApi.getCode(requestBogy), new SimpleCallBack<Object>() {
            @Override
            public void onNext(Object o) {
                showToast("请注意查看短信");
                // The countdown starts only after a successful reply, so a failed request leaves
                // get-code clickable.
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
     * 隐藏键盘
     */
    private void hideKeyInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mOutView, InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(mOutView.getWindowToken(), 0);
    }

    private void startTime(int second) {
        // A zero or negative duration starts nothing.
        if (second <= 0) {
            return;
        }
        // A countdown still running (a second code asked before the first reply) is stopped.
        stopTime();
        mSecond = second;
        // Daemon timer, so its thread does not keep the process alive; the first tick comes one
        // second after start, then one per second.
        mVideoTimer = new Timer(true);
        mVideoTimerTask = new VideoTimerTask();
        mVideoTimer.schedule(mVideoTimerTask, 1000, 1000);
    }

    /**
     * Synchronized because it is called from the caller's thread (startTime, onDestroy) and from
     * the timer thread inside VideoTimerTask.
     */
    private synchronized void stopTime() {
        if (mVideoTimer == null) {
            return;
        }
        mVideoTimer.cancel();
        mVideoTimer = null;
        mVideoTimerTask.cancel();
        mVideoTimerTask = null;
        mSecond = -1;
    }

    /**
     * Runs on the timer thread and touches no views; it only changes mSecond and messages the
     * Handler so updateText runs on the Handler's looper. With 60: ticks leave 59 down to 0 and
     * each sends an update; the next tick reaches -1 and stops the timer.
     */
    private class VideoTimerTask extends TimerTask {
        @Override
        public void run() {
            mSecond = mSecond - 1;
            if (mSecond < 0) {
                stopTime();
            } else {
                mHandler.sendEmptyMessage(UPDAT_WALL_TIME_TIMER_TASK);
            }
        }
    }

    public void startTimer() {
        if (mHandler == null) {
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Update messages come from VideoTimerTask, the end message from updateText.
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
                    // Returning false lets Handler.handleMessage run after this callback.
                    return false;
                }
            });
        }
        // The button is disabled and greyed with 60 shown at once, since the first tick only
        // arrives a second later.
        mGetCode.setClickable(false);
        mGetCode.setTextColor(getResources().getColor(R.color.default_text_color2));
        mGetCode.setText("60 秒后重获");
        startTime(60);
    }

    private void updateText() {
        // At 0 the button is restored instead of showing "0 秒后重获"; the END message is handled on
        // the same looper. Below 0 too: the last tick may have counted past 0 before this runs.
        if (mSecond <= 0) {
            mHandler.sendEmptyMessage(END_TIMER_TASK);
            return;
        }
        // unbind in RegisterActivity_ViewBinding sets mGetCode to null, and update messages can
        // still arrive after that.
        if (mGetCode != null) {
            mGetCode.setText(mSecond + " 秒后重获");
        }
    }
}
