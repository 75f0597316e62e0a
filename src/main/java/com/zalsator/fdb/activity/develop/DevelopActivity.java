/*
 * Gives a developer screen with three settings. The first switches the stored IS_TEST_URL flag
 * between the test and production server roots. The second flips a download type held by
 * DevelopUtils between fake and real playback data. The third deletes every CourseCacheInfo row
 * together with its cached files. initView shows the current server root, and bindEvent fills the
 * other two labels. initDownloadSize loads all cache rows into mCourseCacheInfos, and the clear
 * button walks that list, so it deletes the rows found at the last load rather than querying
 * again.
 */
package com.zalsator.fdb.activity.develop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fudaojun.fudaojunlib.utils.LibFileUtils;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.sql.CourseCacheInfo;
import com.zalsator.fdb.utils.DevelopUtils;
import com.zalsator.fdb.utils.SPUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * <pre>
 * class: DevelopActivity
 * description: 开发者页面
 * </pre>
 */

public class DevelopActivity extends BaseActivity {


    @BindView(R.id.tv_url_root)
    TextView mTvUrlRoot;
    @BindView(R.id.tv_download_type)
    TextView mTvDownloadType;
    @BindView(R.id.tv_download_DB_size)
    TextView mTvDownloadSize;

    /**
     * The list of cache rows from the most recent initDownloadSize call; it is used by the clear
     * button and refreshed after it.
     */
    private List<CourseCacheInfo> mCourseCacheInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_develop);
    }

    @Override
    public void initView() {
        initTopbarWithBackBtn("这里不是你该来的地方");
        // The flag defaults to false, so on a fresh install the production root is shown.
        mTvUrlRoot.setText("当前服务器地址：" + (SPUtils.getBoolean("IS_TEST_URL",false)?
                "http://a1.test-server.example/" : "https://api.tutorapp.example/"));
    }

    @Override
    public void bindEvent() {
        initDownloadType();
        initDownloadSize();
    }

    @OnClick({R.id.btn_change_url_root, R.id.btn_change_download_type,R.id.btn_clear_download_db})
    public void OnClick(View v) {
        switch (v.getId()){
            case R.id.btn_change_download_type:
                // The label is redrawn from DevelopUtils right after the change, so it shows the
                // new type.
                DevelopUtils.setDownloadType();
                initDownloadType();
                break;

            case R.id.btn_change_url_root:
                // Reads the flag, stores its negation, then reads it back for the label; for
                // example, stored false becomes true and the test root is displayed.
                boolean urlRoot = SPUtils.getBoolean("IS_TEST_URL",false);
                SPUtils.putBoolean("IS_TEST_URL",!urlRoot);
                mTvUrlRoot.setText("当前服务器地址：" + (SPUtils.getBoolean("IS_TEST_URL",false)?
                        "http://a1.test-server.example/" : "https://api.tutorapp.example/"));
                // Only the stored flag changes here, which is why the toast asks for a restart.
                showToast("重启 app 后生效");
                break;

            case R.id.btn_clear_download_db:
                // Deletes each row's cached files before deleting the row, so no row is removed
                // while its files remain.
                for (CourseCacheInfo courseCacheInfo : mCourseCacheInfos) {
                    LibFileUtils.deleteFile(courseCacheInfo.mDataFilePath);
                    LibFileUtils.deleteFile(courseCacheInfo.mMediaFilePath);
                    LibFileUtils.deleteFile(courseCacheInfo.mStuMediaFilePath);
                    LibFileUtils.deleteFile(courseCacheInfo.mRealDataFilePath);
                    courseCacheInfo.delete();
                }

                // Queries the table again so the count shows the rows that are left and the list
                // no longer holds deleted rows.
                initDownloadSize();
                showToast("重启 app 后生效");
                break;
        }
    }

    private void initDownloadType(){
        // True shows the fake-data mode, in which every course can be downloaded; false shows real
        // data, where only courses with real files can be.
        if (DevelopUtils.getDownloadType()){
            mTvDownloadType.setText("当前课程回放下载类型：假数据（apk安装包），所有课程均可下载");
        }else{
            mTvDownloadType.setText("当前课程回放下载类型：真实数据（data、aac文件），有真实数据才可下载");
        }
    }

    private void initDownloadSize(){
        // Loads every row of the table into memory; the label shows how many there are.
        mCourseCacheInfos = SQLite.select().from(CourseCacheInfo.class).queryList();
        mTvDownloadSize.setText("缓存课程本地数据库表数据量：" + mCourseCacheInfos.size());
    }
}
