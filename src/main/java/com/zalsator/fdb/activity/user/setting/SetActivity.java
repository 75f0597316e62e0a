/*
 * Shows the user's stored audio and network test results, keeps a per-token course proxy switch in
 * shared preferences, sends row taps to other screens or web pages, and logs out behind a
 * confirmation dialog. The stored user is read once when the activity is built and is used by both
 * the switch restore in initView and the listener set in bindEvent. onResume re-reads the single
 * TestResult row, so results stored while another screen was in front show when this one returns.
 * Logout re-reads the user row, marks it quit, resets the request token and restarts at
 * MainActivity.
 */
package com.zalsator.fdb.activity.user.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.sql.TestResult;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.utils.SpKeyConstant;
import com.raizlabs.android.dbflow.sql.language.Select;

/*
 * Settings screen: course proxy switch, audio/network test results, protocols, about and logout.
 */
public class SetActivity extends BaseActivity {

    @BindView(R.id.tv_net_result)
    TextView mNetResult;
    @BindView(R.id.tv_voice_result)
    TextView mVoiceResult;

    @BindView(R.id.iv_arrow_course_proxy)
    SwitchCompat mCourseProxyCompat;
    @BindView(R.id.text_top_bar)
    TextView mTextTopBar;
    /**
     * Queried during field initialization, before onCreate runs, so it reflects the user row at
     * construction time only; when null the switch is neither restored nor saved.
     */
    UserInfo mUserInfo = new Select().from(UserInfo.class).querySingle();
    private TestResult mTestResult;
    private AlertDialog mAlertDialog;

    @Override
    public void initView() {
        mTextTopBar.setText("设置");
        if (mUserInfo != null) {
            // The key is built from the user's token, so each token keeps its own switch state;
            // with no stored value the switch starts off.
            mCourseProxyCompat.setChecked(SPUtils.getBoolean(SpKeyConstant.getCoursepProxyKey(mUserInfo.token), false));
        }
    }

    @Override
    public void bindEvent() {
        // Both branches write isChecked under the same token key; without a stored user the switch
        // still moves on screen but nothing is persisted.
        mCourseProxyCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mUserInfo != null) {
                        SPUtils.putBoolean(SpKeyConstant.getCoursepProxyKey(mUserInfo.token), true);
                    }
                } else {
                    if (mUserInfo != null) {
                        SPUtils.putBoolean(SpKeyConstant.getCoursepProxyKey(mUserInfo.token), false);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initRequest();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When no row exists both labels keep whatever text and color the layout gave them.
        mTestResult = new Select().from(TestResult.class).querySingle();
        if (mTestResult != null) {
            if (mTestResult.audioResult != null && !mTestResult.audioResult.isEmpty()) {
                // Only text exactly equal to test_failed turns red; any other non-empty text, such
                // as a passing message, uses the normal color.
                if (mTestResult.audioResult.equals(getString(R.string.test_failed))) {
                    mVoiceResult.setTextColor(getResources().getColor(R.color.mainRed));
                } else {
                    mVoiceResult.setTextColor(getResources().getColor(R.color.default_text_color2));
                }
                mVoiceResult.setText(mTestResult.audioResult);
            } else {
                // A null or empty audio result is shown as no_result in the disabled color.
                mVoiceResult.setText(getString(R.string.no_result));
                mVoiceResult.setTextColor(getResources().getColor(R.color.disable_color));
            }
            if (mTestResult.netResult != null && !mTestResult.netResult.isEmpty()) {
                // The check is the reverse of audio: only net_level1 gets the normal color, and
                // every other level text is shown in red.
                if (mTestResult.netResult.equals(getString(R.string.net_level1))) {
                    mNetResult.setTextColor(getResources().getColor(R.color.default_text_color2));
                } else {
                    mNetResult.setTextColor(getResources().getColor(R.color.mainRed));
                }
                mNetResult.setText(mTestResult.netResult);
            } else {
                mNetResult.setText(getString(R.string.no_result));
                mNetResult.setTextColor(getResources().getColor(R.color.disable_color));
            }
        }

    }

    @OnClick({R.id.back_top_bar, R.id.rl_voice_test, R.id.rl_net_test, R.id.rl_aboutus, R.id.rl_protocol, R.id.rl_log_out_set_activity, R.id.rl_privacy})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_top_bar:
                finish();
                break;
            case R.id.rl_net_test:
                goToActivity(NetTestActivity.class);
                break;
            case R.id.rl_voice_test:
                goToActivity(AudioTestActivity.class);
                break;
            case R.id.rl_protocol:
                goToWebViewActivity("https://m.tutor-app.example/app_new/serveRule2.html", "网络服务协议");
                break;
            case R.id.rl_privacy:
                goToWebViewActivity("https://m.tutor-app.example/app_new/oneToOne_tx_privacy.html", "隐私协议");
                break;
            case R.id.rl_aboutus:
                goToActivity(AboutUsActivity.class);
                break;
            case R.id.rl_log_out_set_activity:
                // The dialog is built on the first logout tap and reused afterwards, so its
                // listeners are created only once.
                if (mAlertDialog == null) {
                    mAlertDialog = this.getDialog("确认要退出登录吗?",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Cancels only if the dialog is still showing and the activity
                                    // is not finishing, so a window that is going away is not
                                    // touched.
                                    logout();
                                    if (mAlertDialog != null && mAlertDialog.isShowing()
                                            && !SetActivity.this.isFinishing()) {
                                        mAlertDialog.cancel();
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (mAlertDialog != null && mAlertDialog.isShowing()
                                            && !SetActivity.this.isFinishing()) {
                                        mAlertDialog.cancel();
                                    }
                                }
                            });
                }
                // AlertDialog creates its buttons when first shown, so the button lookups and text
                // changes must come after show().
                mAlertDialog.show();
                mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
                mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
                mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("确认");
                mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText("取消");

                break;
        }
    }

    /**
     * Re-queries the user row instead of using mUserInfo, so it acts on the row as stored at
     * logout time.
     */
    private void logout() {
        UserInfo userInfo = new Select().from(UserInfo.class).querySingle();
        if (userInfo != null){
            userInfo.quit();
            userInfo.save();
        }
        // Also resets the token that MyRequest holds, separately from the saved row.
        MyRequest.setToken("");
        clearAndGoToActivity(MainActivity.class);
    }
}
