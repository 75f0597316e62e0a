/*
 * Network test screen. Tapping start animates the dial and starts a worker thread that times
 * mTotalNum requests to the update-info endpoint, passing each score to initVoiceError.
 * initVoiceError adds the scores to a running total; after the last one, testDone averages them,
 * and showResult picks a grade on the UI thread and writes it to the TestResult row with id 1.
 * When the screen is opened with the FORCE_TEST key, back is hidden, a quit button is shown, and
 * leaving restarts MainActivity in a fresh task. The worker loop reads mIsTesting, so clearing it
 * in onDestroy or testDone stops further rounds.
 */
package com.zalsator.fdb.activity.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.sql.TestResult;
import com.zalsator.fdb.sql.TestResult_Table;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.voice.IVoiceError;
import com.zalsator.fdb.widget.TestNetView;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

/**
 * 网络测试
 */
public class NetTestActivity extends BaseActivity implements IVoiceError {

    private static final int mTotalNum = 4;//总测试次数 4次
    /**
     * Key looked for in the "BUNDLE" extra; only whether it is present matters, not its value.
     */
    public static final String FORCE_TEST = "FORCE_TEST";
    @BindView(R.id.tv_finish_test)
    TextView mFinishBtn;
    @BindView(R.id.tv_net_test_hint)
    TextView mTesting2Tv;
    @BindView(R.id.tv_testing)
    TextView mTestingTv;
    @BindView(R.id.btn_start_test)
    Button mStarTest;
    @BindView(R.id.iv_teset_net_view_bg)
    ImageView mBg;
    @BindView(R.id.testNetView)
    TestNetView mTestNet;
    @BindView(R.id.tv_click_to_start)
    View mStartTv;//点击开始测试
    @BindView(R.id.text2_right_top_bar)
    TextView mTopButton;
    private Handler mHandler;
    /**
     * The worker reads this before each round, so clearing it stops further requests once the
     * current one returns.
     */
    private boolean mIsTesting;//正在测试
    /**
     * Counts the scores received; when it reaches mTotalNum, testDone runs.
     */
    private int mNum;//当前第几次测试
    /**
     * Sum of the scores, where a 0 (no answer in time) is counted as 7 so it weighs worse than an
     * unreachable server's 6.
     */
    private int mTotalResult;//总测试结果
    /**
     * Set when the FORCE_TEST key was present; it decides whether leaving the screen restarts
     * MainActivity.
     */
    private boolean mIsForceTest;
    /**
     * Row loaded or created in onCreate; showResult writes the grade only when this is non-null.
     */
    private TestResult mTestResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_test);

        // Takes the first TestResult row if one exists. Otherwise a new row with testDone false is
        // saved, so a row exists before any result is written.
        mTestResult = new Select().from(TestResult.class).querySingle();
        if (mTestResult == null) {
            mTestResult = new TestResult();
            mTestResult.testDone = false;
            mTestResult.save();
        }

        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        // A bundle without the key, or no bundle at all, leaves mIsForceTest false and the back
        // button visible.
        if (bundle != null && bundle.containsKey(FORCE_TEST)) {
            findViewById(R.id.back_top_bar).setVisibility(View.GONE);
            mIsForceTest = true;
            mTopButton.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.back_top_bar).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        initTopbarWithBackBtn(getResources().getString(R.string.test_net));
        mTopButton.setText(getResources().getString(R.string.quit_test));
    }

    @Override
    public void bindEvent() {
    }

    @OnClick({R.id.back_top_bar, R.id.btn_start_test, R.id.tv_finish_test, R.id.text2_right_top_bar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_top_bar:
                // With no break here, back continues into the quit branch, so in forced mode it
                // also restarts MainActivity.
                finish();
                // falls through
            case R.id.tv_finish_test:
            case R.id.text2_right_top_bar:
                if (mIsForceTest) {
                    Intent intent = new Intent(this, MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("LOG_IN_TO", 1);
                    intent.putExtra("BUNDLE", bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The flags in effect are NEW_TASK and CLEAR_TASK, so MainActivity starts in a
                    // cleared task, with the LOG_IN_TO value 1 in its bundle.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.btn_start_test:
                // Start disables itself, so one tap runs one test, and it stays disabled after the
                // result is shown.
                mTestNet.star();
                mStarTest.setEnabled(false);
                mStarTest.setText("测试中");
                mStarTest.setTextColor(getResources().getColor(R.color.testColor));
                mBg.setImageResource(R.mipmap.test_net_dial_start);
                mStartTv.setVisibility(View.GONE);
                mTestingTv.setVisibility(View.VISIBLE);
                mTesting2Tv.setVisibility(View.VISIBLE);
                netTest(true);
                break;
        }
    }

    private void netTest(boolean on) {
        // Passing false only clears the flag; a worker that is already running finishes its
        // current request before it sees the change.
        mIsTesting = on;
        if (on) {
            initWorkerThread();
        }
    }

    /**
     * Measures the link to the app's own server on a worker thread: mTotalNum requests one after
     * the other, each reported as a "net_test" callback scored like a voice engine's network
     * quality, 1 (best) to 5 by the time the answer took, 6 when the server can't be reached, 0
     * when no answer came in time.
     */
    private synchronized void initWorkerThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // At most mTotalNum rounds, that is 4, and fewer if mIsTesting turns false between
                // rounds.
                for (int i = 0; i < mTotalNum && mIsTesting; i++) {
                    // The callback runs on this worker thread, so initVoiceError and testDone run
                    // here too; that is why showResult switches to the UI thread.
                    initVoiceError(measure(), null, null, NET_TEST_STATE_CALLBACK);
                }
            }
        }, "net-test").start();
    }

    private int measure() {
        // Wall-clock start of one round; the time up to the answer decides the score.
        long start = System.currentTimeMillis();
        try {
            // toBlocking().first() waits on this thread for the first answer, which is then
            // discarded; only the elapsed time counts.
            MyRequest.getServerApi().getUpdateInfo(getPackageName()).toBlocking().first();
        } catch (HttpException e) {
            // The server answered, if with an error status.
        } catch (RuntimeException e) {
            // Any other failure ends up here as a RuntimeException. A timeout cause scores 0, and
            // any other cause, such as an unreachable host, scores 6.
            return e.getCause() instanceof SocketTimeoutException ? 0 : 6;
        }
        long millis = System.currentTimeMillis() - start;
        // Thresholds are in milliseconds: 80 ms scores 1, 250 ms scores 2, 800 ms scores 4 and
        // 1500 ms scores 5.
        return millis <= 100 ? 1 : millis <= 300 ? 2 : millis <= 600 ? 3 : millis <= 1000 ? 4 : 5;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the flag so the worker starts no new round, then stops the dial animation.
        if (mIsTesting)
            netTest(false);
        mTestNet.stop();
    }

    @Override
    public void initVoiceError(int err, String data, String channel, String name) {
        // Only callbacks named net_test are counted; any other name is ignored.
        if (name.equalsIgnoreCase("net_test")) {
            Utils.myLog("网络质量回调：" + err);
            mNum++;
            if (err == 0) {
                // Example: the scores 1, 2, 0 and 3 add up to 1 + 2 + 7 + 3 = 13.
                mTotalResult += 7;
            } else {
                mTotalResult = mTotalResult + err;
            }
            // The loop delivers at most mTotalNum scores per tap, so testDone runs once, after the
            // fourth.
            if (mNum == mTotalNum) {
                testDone();
            }
        }
    }

    private void testDone() {
        double qualityResult = 0;//测试结果
        // Guards against dividing by zero; with no scores the average stays 0 and is graded as no
        // network.
        if (mNum != 0) {
            // Continuing the example, 13 / 4 = 3.25, which falls in the fair band.
            qualityResult = 1.0 * (mTotalResult) / mNum;
        }
        showResult(qualityResult);
        netTest(false);
        mTestNet.stop();
        mIsTesting = false;
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    private void showResult(final double result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String qualityHtml = "";
                String hint = "";
                String level = "";
                // Average buckets: (0,2] good, (2,4] fair, (4,6) poor, and 0 or from 6 (down) to
                // 7 (no answer) no network.
                if (0 < result && result <= 2) {
                    qualityHtml = "当前网络质量：<font color='#414141'>良好</font>";
                    hint = getString(R.string.text_result_level1);
                    level = getString(R.string.net_level1);
                } else if (result > 2 && result <= 4) {
                    qualityHtml = "当前网络质量：<font color='#F26355'>一般</font>";
                    hint = getString(R.string.text_result_level2);
                    level = getString(R.string.net_level2);
                } else if (result > 4 && result < 6) {
                    qualityHtml = "当前网络质量：<font color='#F26355'>糟糕</font>";
                    hint = getString(R.string.text_result_level3);
                    level = getString(R.string.net_level3);
                } else if (result == 0 || result >= 6) {//无网络
                    qualityHtml = "当前网络质量：<font color='#F26355'>无网络</font>";
                    hint = getString(R.string.text_result_level0);
                    level = getString(R.string.net_level0);
                }
                // Html.fromHtml turns the font tags into the coloured grade word.
                mTestingTv.setText(Html.fromHtml(qualityHtml));
                mTesting2Tv.setText(hint);
                mStarTest.setText("测试结束");
                mStarTest.setTextColor(getResources().getColor(R.color.mainRed));
                mFinishBtn.setVisibility(View.VISIBLE);
                // The start button stays disabled, so a new test needs a new visit to the screen.
                mStarTest.setEnabled(false);
                // The grade text in level is stored as netResult on the row with id 1, and the
                // device test counts as done.
                if (mTestResult != null)
                    SQLite.update(TestResult.class).set(TestResult_Table.netResult.eq(level), TestResult_Table.testDone.eq(true))
                        .where(TestResult_Table.id.is((long) 1)).execute();
                Utils.myLog("测试网络 " + level);
            }
        });
    }
}
