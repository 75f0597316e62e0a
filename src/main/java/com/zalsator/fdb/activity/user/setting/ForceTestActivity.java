/*
 * Entry screen of a forced device test. It hides the back button and sets its own title. Its start
 * button opens AudioTestActivity with a bundle marking the run as forced, then finishes, so this
 * screen does not stay in the back stack.
 */
package com.zalsator.fdb.activity.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;

public class ForceTestActivity extends BaseActivity {

    /**
     * The marker is the key itself. NetTestActivity tests an incoming bundle only for the presence
     * of a key with this same text.
     */
    public static final String FORCE_TEST = "FORCE_TEST";

    @BindView(R.id.back_top_bar)
    SimpleDraweeView mBackTopBar;//返回按钮

    @BindView(R.id.text_top_bar)
    TextView mTextTopBar;//标题

    @Override
    public void initView() {
        // Back is hidden, so this screen offers no way out except starting the test.
        mBackTopBar.setVisibility(View.GONE);
        mTextTopBar.setText("设备测试");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_test);
    }

    @Override
    public void bindEvent() {
    }


    @OnClick({R.id.start_test_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.start_test_btn:
                Bundle bundle = new Bundle();
                bundle.putString(FORCE_TEST, FORCE_TEST);
                Intent intent = new Intent(this, AudioTestActivity.class);
                // The marker bundle travels under the "BUNDLE" extra, the same name
                // NetTestActivity reads.
                intent.putExtra("BUNDLE", bundle);
                startActivity(intent);
                finish();
                break;
        }
    }
}
