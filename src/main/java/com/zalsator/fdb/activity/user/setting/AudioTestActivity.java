package com.zalsator.fdb.activity.user.setting;

import android.Manifest;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.sql.TestResult;
import com.zalsator.fdb.utils.SPUtils;
import com.raizlabs.android.dbflow.sql.language.Select;

/**
 * Audio test in two steps. Speaker: a test tone plays and the user answers whether it was heard.
 * Microphone: {@link #RECORD_SECONDS} seconds are recorded while a bar shows the level; the
 * microphone passes when the loudest sample reaches {@link #VOICE_THRESHOLD}. Both passing stores
 * "正常" as TestResult.audioResult, otherwise R.string.test_failed; SP "ALREADY_TEST_AUDIO" is set
 * either way. With FORCE_TEST in the "BUNDLE" extra (the forced device test) there is no back
 * arrow, the top bar offers to quit the test, and the last button goes on to the network test.
 */
public class AudioTestActivity extends BaseActivity {

    private static final int PERMISSION_RECORD = 1;
    private static final int SAMPLE_RATE = 16000;
    private static final int RECORD_SECONDS = 3;
    /**
     * Loudest 16-bit sample (of 32767) that counts as a voice.
     */
    private static final int VOICE_THRESHOLD = 1000;
    private static final int TONE_MS = 2000;

    private Button mPlayBtn;
    private View mSpeakerAnswer;
    private Button mRecordBtn;
    private ProgressBar mLevelBar;
    private TextView mResultTv;
    private TextView mFinishBtn;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ToneGenerator mToneGenerator;
    private boolean mIsForceTest;
    private boolean mSpeakerOk;
    /**
     * True while the recording thread may go on; cleared when the page is destroyed.
     */
    private volatile boolean mRecording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_test);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        mIsForceTest = bundle != null && bundle.containsKey(NetTestActivity.FORCE_TEST);
        if (mIsForceTest) {
            initTopbarWithRightBtn(getString(R.string.account_voice_test), getString(R.string.quit_test),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            quitForceTest();
                        }
                    });
            findViewById(R.id.back_top_bar).setVisibility(View.GONE);
        } else {
            initTopbarWithBackBtn(getString(R.string.account_voice_test));
        }
        mPlayBtn = findViewById(R.id.btn_play_sound_audio_test);
        mSpeakerAnswer = findViewById(R.id.ll_speaker_answer_audio_test);
        mRecordBtn = findViewById(R.id.btn_start_record_audio_test);
        mLevelBar = findViewById(R.id.pb_mic_level_audio_test);
        mResultTv = findViewById(R.id.tv_result_audio_test);
        mFinishBtn = findViewById(R.id.tv_finish_audio_test);
    }

    @Override
    public void bindEvent() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_play_sound_audio_test:
                        playTone();
                        break;
                    case R.id.btn_heard_audio_test:
                        speakerAnswered(true);
                        break;
                    case R.id.btn_not_heard_audio_test:
                        speakerAnswered(false);
                        break;
                    case R.id.btn_start_record_audio_test:
                        startMicTest();
                        break;
                    case R.id.tv_finish_audio_test:
                        next();
                        break;
                }
            }
        };
        mPlayBtn.setOnClickListener(listener);
        findViewById(R.id.btn_heard_audio_test).setOnClickListener(listener);
        findViewById(R.id.btn_not_heard_audio_test).setOnClickListener(listener);
        mRecordBtn.setOnClickListener(listener);
        mFinishBtn.setOnClickListener(listener);
    }

    /**
     * Plays the test tone (it can be played again until answered) and shows the two answers.
     */
    private void playTone() {
        if (mToneGenerator == null) {
            try {
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            } catch (RuntimeException e) {
                mToneGenerator = null;
            }
        }
        if (mToneGenerator != null) {
            mToneGenerator.startTone(ToneGenerator.TONE_DTMF_5, TONE_MS);
        } else {
            showToast("无法播放测试音");
        }
        mSpeakerAnswer.setVisibility(View.VISIBLE);
    }

    private void speakerAnswered(boolean heard) {
        mSpeakerOk = heard;
        if (mToneGenerator != null) {
            mToneGenerator.stopTone();
        }
        mSpeakerAnswer.setVisibility(View.GONE);
        mPlayBtn.setEnabled(false);
        mPlayBtn.setText(heard ? "扬声器正常" : "扬声器异常");
        mRecordBtn.setEnabled(true);
    }

    private void startMicTest() {
        checkMyPermission(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_RECORD, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                record();
            }

            @Override
            public void onPermissionDenied() {
                showToast("没有录音权限，无法测试麦克风");
                micDone(false);
            }
        });
    }

    /**
     * Records on a worker thread and reports the result on the main thread.
     */
    private void record() {
        mRecordBtn.setEnabled(false);
        mRecordBtn.setText(R.string.account_recording);
        mRecording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int peak = recordPeak();
                if (!mRecording) {
                    // The page was left while recording: no result.
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        micDone(peak >= VOICE_THRESHOLD);
                    }
                });
            }
        }, "audio-test").start();
    }

    /**
     * Records RECORD_SECONDS of 16 kHz mono audio (counted in samples) and returns the loudest
     * sample, posting each chunk's level (0-100) to the bar. 0 when the microphone can't be used.
     */
    private int recordPeak() {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // At least 100 ms of 16-bit samples.
        int bufferSize = Math.max(minBuffer, SAMPLE_RATE / 10 * 2);
        AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (IllegalArgumentException | SecurityException e) {
            return 0;
        }
        int peak = 0;
        try {
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                return 0;
            }
            audioRecord.startRecording();
            short[] buffer = new short[bufferSize / 2];
            int total = 0;
            int wanted = SAMPLE_RATE * RECORD_SECONDS;
            while (mRecording && total < wanted) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    break;
                }
                int chunkPeak = 0;
                for (int i = 0; i < read; i++) {
                    chunkPeak = Math.max(chunkPeak, Math.abs(buffer[i]));
                }
                peak = Math.max(peak, chunkPeak);
                total += read;
                final int level = Math.min(100, chunkPeak * 100 / Short.MAX_VALUE);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLevelBar.setProgress(level);
                    }
                });
            }
            audioRecord.stop();
        } catch (IllegalStateException | SecurityException e) {
            // A microphone that fails while recording keeps the peak reached so far.
        } finally {
            audioRecord.release();
        }
        return peak;
    }

    /**
     * Ends the microphone step with its verdict, then stores and shows the overall result.
     */
    private void micDone(boolean micOk) {
        mRecording = false;
        mLevelBar.setProgress(0);
        mRecordBtn.setEnabled(false);
        mRecordBtn.setText(micOk ? "麦克风正常" : "麦克风异常");
        boolean passed = mSpeakerOk && micOk;
        String result = passed ? getString(R.string.account_test_passed) : getString(R.string.test_failed);
        saveResult(result);
        mResultTv.setText(getString(R.string.account_audio_result, result));
        mResultTv.setTextColor(getResources().getColor(passed ? R.color.green_color : R.color.mainRed));
        mResultTv.setVisibility(View.VISIBLE);
        mFinishBtn.setText(mIsForceTest ? R.string.account_next_net_test : R.string.account_finish);
        mFinishBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the result in the TestResult row (made if missing) and marks the audio test done.
     */
    private void saveResult(String result) {
        TestResult testResult = new Select().from(TestResult.class).querySingle();
        if (testResult == null) {
            testResult = new TestResult();
        }
        testResult.audioResult = result;
        testResult.save();
        SPUtils.putBoolean("ALREADY_TEST_AUDIO", true);
    }

    /**
     * In the forced test goes on to the network test (also forced); otherwise just closes.
     */
    private void next() {
        if (mIsForceTest) {
            Bundle bundle = new Bundle();
            bundle.putString(NetTestActivity.FORCE_TEST, NetTestActivity.FORCE_TEST);
            goToActivity(NetTestActivity.class, bundle, "BUNDLE");
        }
        finish();
    }

    /**
     * Leaves the forced test the way the network test does: MainActivity on its course tab, in a
     * fresh task.
     */
    private void quitForceTest() {
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("LOG_IN_TO", 1);
        intent.putExtra("BUNDLE", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        mRecording = false;
        mHandler.removeCallbacksAndMessages(null);
        if (mToneGenerator != null) {
            mToneGenerator.release();
            mToneGenerator = null;
        }
        super.onDestroy();
    }
}
