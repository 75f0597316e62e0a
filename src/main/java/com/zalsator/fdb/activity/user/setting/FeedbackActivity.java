/*
 * Screen that collects a free-text feedback message and one of two categories, posts them through
 * the server API and closes when the request succeeds. The text watcher keeps the character
 * counter and the enabled state of the submit view in step with the input. The click handler
 * changes which category is highlighted, stored in category, and submits. The submit view is
 * disabled while a request is pending and is enabled again only on error.
 */
package com.zalsator.fdb.activity.user.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.utils.Utils;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tv_type_1)
    TextView mTvType1;

    @BindView(R.id.tv_type_2)
    TextView mTvType2;

    @BindView(R.id.et_content)
    EditText mEtContent;

    @BindView(R.id.tv_count)
    TextView mTvCount;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.tv_ok)
    TextView mTvOk;

    /**
     * Category sent with the feedback: 1 for the first type view and 2 for the second. It starts
     * at 1, so the first type counts as chosen until the user taps the other.
     */
    private int category = 1;

    @Override
    public void initView() {
        initTopbarWithBackBtn(getResources().getString(R.string.feedback));

        initRequest();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void bindEvent() {
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is the current length followed by "/200"; for example, 37 typed
                // characters show "37/200".
                mTvCount.setText(s.length() + "/200");
                // Any non-empty text enables submit, even whitespace only, which is why the click
                // handler trims again before sending.
                if (s.length() > 0) {
                    mTvOk.setEnabled(true);
                } else {
                    mTvOk.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.tv_type_1, R.id.tv_type_2, R.id.tv_phone, R.id.tv_ok})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type_1:
                // The guard skips restyling when the tapped category is already the chosen one;
                // each branch swaps the colours and backgrounds of both views.
                if (category != 1) {
                    mTvType1.setTextColor(getResources().getColor(R.color.c_f26355));
                    mTvType1.setBackgroundResource(R.drawable.bg_20f26355_r4);
                    mTvType2.setTextColor(getResources().getColor(R.color.c_333333));
                    mTvType2.setBackgroundResource(R.drawable.bg_f7f8f9_r4);
                    category = 1;
                }
                break;
            case R.id.tv_type_2:
                if (category != 2) {
                    mTvType1.setTextColor(getResources().getColor(R.color.c_333333));
                    mTvType1.setBackgroundResource(R.drawable.bg_f7f8f9_r4);
                    mTvType2.setTextColor(getResources().getColor(R.color.c_f26355));
                    mTvType2.setBackgroundResource(R.drawable.bg_20f26355_r4);
                    category = 2;
                }
                break;
            case R.id.tv_ok:
                // Whitespace-only input is ignored here, because the watcher still enables the
                // view for it.
                if (!mEtContent.getText().toString().trim().isEmpty()) {
                    // Disabling before the request blocks a second submit while this one is
                    // pending; onError turns the view back on.
                    mTvOk.setEnabled(false);
                    sendFeedback();
                }
                break;
            case R.id.tv_phone:
                // Passes the fixed number string and this activity to Utils.callNumber.
                Utils.callNumber(this, "0000-00000000");
                break;
        }
    }

    /**
     * 意见反馈
     */
    private void sendFeedback() {
        // Sends the trimmed text together with the current category. On success it shows a toast
        // and finishes, leaving the submit view disabled.
        commonRequest(mServerApi.feedBack(mEtContent.getText().toString().trim(), category),
                new SimpleCallBack<Object>() {
                    @Override
                    public void onError() {
                        // Re-enabling lets the user retry after a failed send.
                        mTvOk.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Object response) {
                        showToast(getResources().getString(R.string.feedback_suc));
                        finish();
                    }
                });
    }
}
