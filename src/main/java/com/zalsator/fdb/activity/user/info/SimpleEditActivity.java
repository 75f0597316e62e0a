package com.zalsator.fdb.activity.user.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.event.user.ChangeUserInfo;
import com.zalsator.fdb.event.user.UserCenterEvent;
import com.zalsator.fdb.request.SimpleCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the contact phone. The "BUNDLE" extra gives the title (ACTIVITY_TITLE) and the current
 * phone (CHANGE_PHONE, absent when none is set), which fills the input. Saving checks for an
 * 11-digit number, sends it with changePhone and, once the server accepts it, posts
 * ChangeUserInfo (type 3, the new phone) and UserCenterEvent, then closes.
 */
public class SimpleEditActivity extends BaseActivity {

    /**
     * ChangeUserInfo.type of a changed contact phone.
     */
    private static final int TYPE_PHONE = 3;

    private EditText mEditText;
    private TextView mSaveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_edit);
        initRequest();
    }

    @Override
    public void initView() {
        String title = getString(R.string.change_phone);
        String phone = null;
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        if (bundle != null) {
            title = bundle.getString("ACTIVITY_TITLE", title);
            phone = bundle.getString("CHANGE_PHONE");
        }
        initTopbarWithRightBtn(title, getString(R.string.account_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mSaveBtn = findViewById(R.id.text2_right_top_bar);
        mEditText = findViewById(R.id.et_simple_edit_activity);
        if (phone != null) {
            mEditText.setText(phone);
            mEditText.setSelection(mEditText.getText().length());
        }
    }

    @Override
    public void bindEvent() {
    }

    private void save() {
        final String phone = mEditText.getText().toString().trim();
        if (phone.length() != 11 || !TextUtils.isDigitsOnly(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        // Disabled while the request runs so a second tap sends nothing.
        mSaveBtn.setEnabled(false);
        commonRequest(mServerApi.changePhone(phone), new SimpleCallBack<Object>() {
            @Override
            public void onNext(Object result) {
                showToast("修改成功");
                ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                changeUserInfo.type = TYPE_PHONE;
                changeUserInfo.string = phone;
                EventBus.getDefault().post(changeUserInfo);
                EventBus.getDefault().post(new UserCenterEvent());
                finish();
            }

            @Override
            public void onError() {
                mSaveBtn.setEnabled(true);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
