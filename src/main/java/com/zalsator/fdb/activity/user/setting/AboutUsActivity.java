/*
 * Shows the installed versionName in the version text and opens the developer settings on a long
 * press of that text. The version is read once, in initView.
 */
package com.zalsator.fdb.activity.user.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.develop.DevelopActivity;
import com.zalsator.fdb.base.BaseActivity;

/**
 * About page: the installed version (versionName of the package) and a short introduction. A long
 * press on the version opens the developer settings.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void initView() {
        initTopbarWithBackBtn(getString(R.string.account_about_us));
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version stays null and is shown as an empty string
            // in the formatted text instead of "null".
            version = null;
        }
        TextView versionTv = findViewById(R.id.tv_version_about_us_activity);
        versionTv.setText(getString(R.string.account_version, version == null ? "" : version));
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.tv_version_about_us_activity).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                goToActivity(DevelopActivity.class);
                // Returning true consumes the long press, so no ordinary click handling follows.
                return true;
            }
        });
    }
}
