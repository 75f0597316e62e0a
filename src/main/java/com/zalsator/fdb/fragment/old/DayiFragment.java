/*
 * Gives one button two roles: it opens another app if that app is installed, otherwise it
 * downloads the app's APK to external storage after asking for write permission. onViewCreated
 * removes an old APK file and builds the downloader, whose callbacks show progress and the result
 * on the same button. onResume relabels the button as install or open. A click either launches the
 * app or goes through the host BaseActivity's permission check, and only a grant starts the
 * download.
 */
package com.zalsator.fdb.fragment.old;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.base.BaseFragment;
import com.zalsator.fdb.utils.DownLoadUtils;
import com.zalsator.fdb.utils.Utils;

import java.io.File;

public class DayiFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.dayi_btn)
    TextView mGotoDayi;
    private DownLoadUtils mDownLoadUtils;
    private Intent mIntent;
    private String mDownloadUrl = "https://static.dayi.im/static/app/student/dayi_student_20160711_2.5.1.apk";
    /**
     * Local file path under external storage where the download is written; set in onViewCreated.
     */
    private String mSaveUrl;

    @Override
    public int initLayout() {
        return R.layout.fragment_dayi;
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Removes a leftover APK from the external storage root, if there is one, each time the
        // view is created.
        deleteUnUselessApk();

        mSaveUrl = Environment.getExternalStorageDirectory() + "/dayijun.apk";


        mDownLoadUtils = new DownLoadUtils(getActivity(), new DownLoadUtils.AsyncListener() {
            @Override
            public void onProgressUpdate(int values) {
                mGotoDayi.setText("已下载" + values + "%");
            }

            @Override
            public void onPostExecute(String path) {
                // On completion the button shows the saved file path and becomes clickable again.
                mGotoDayi.setText(path);
                mGotoDayi.setEnabled(true);
            }

            @Override
            public void onCancelled() {
                mGotoDayi.setEnabled(true);
                mGotoDayi.setText("重新下载");
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // A null launch intent means the package is not installed or has no launchable activity.
        // Checking again on every resume updates the label after the user installs the app.
        mIntent = getActivity().getPackageManager().getLaunchIntentForPackage("im.dayi.app.student");
        if (mIntent == null) {
            mGotoDayi.setText("安装");
        } else {
            mGotoDayi.setText("打开");
        }
    }

    @Override
    @OnClick({R.id.dayi_btn})
    public void onClick(View v) {
        if (v.getId() == R.id.dayi_btn) {
            // The launch intent is looked up again at click time rather than reusing mIntent, so
            // it reflects the current install state.
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("im.dayi.app.student");
            if (intent == null) {
                checkPermission();
            } else {
                startActivity(intent);
            }

        }
    }


    private void deleteUnUselessApk() {
        String path = Environment.getExternalStorageDirectory() + "/1.0.0fudaojun.apk";
        Utils.myLog(path + "--");
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }


    private void checkPermission() {
        ((BaseActivity) getActivity()).checkMyPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1, new BaseActivity.PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Utils.myLog("onPermissionGranted");
                mDownLoadUtils.download(mDownloadUrl, mSaveUrl);
            }

            @Override
            public void onPermissionDenied() {
                showToast(getResources().getString(R.string.permission_denied));
            }
        });
    }
}
