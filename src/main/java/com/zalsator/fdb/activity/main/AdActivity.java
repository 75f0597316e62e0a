/*
 * Shows a splash ad between the loading screen and MainActivity, with a skip countdown and a share
 * callback. onCreate checks the AD_DATA banner list and shows the image that an earlier run saved
 * under LAST_AD, if that file exists. It then starts the one-second runnable and downloads the
 * first record's image so a later launch can show it. The runnable, the skip button, the share
 * receiver and the share report all leave the same way: open MainActivity, remove the pending
 * runnable, finish. The receiver registered in initView is unregistered in onDestroy, which also
 * resets SHARE_SUC.
 */
package com.zalsator.fdb.activity.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.download.HttpDownManager;
import com.fudaojun.fudaojunlib.download.HttpProgressOnNextListener;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundTextView;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.constants.Constants;
import com.zalsator.fdb.model.bean.login.TeacherBannerListData;
import com.zalsator.fdb.model.bean.main.DownImageInfo;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.utils.SPUtils;
import com.yiduiyifudao.app.android.R;

import java.io.File;

public class AdActivity extends BaseActivity {

    @BindView(com.zalsator.fdb.R.id.tv_skip)
    RoundTextView mTvSkip;

    @BindView(com.zalsator.fdb.R.id.rl_detail)
    RelativeLayout mLayout;

    @BindView(com.zalsator.fdb.R.id.tv_share)
    RoundTextView mTvShare;

    @BindView(R.id.iv)
    SimpleDraweeView mIv;

    /**
     * Banner list passed in by LoadingActivity; only the image of its first record is used.
     */
    private TeacherBannerListData mData;

    /**
     * Countdown length in ticks; it is raised by one before the runnable starts, because the first
     * tick shows no label.
     */
    private int mAdTime = 3;
    private AdToHomeBroadcast mAdToHomeBroadcast = new AdToHomeBroadcast();
    /**
     * The runnable compares this tick count with mAdTime to pick the label and the moment to
     * leave.
     */
    private int mElapsed = 0;//计时
    /**
     * Carries the runnable; the exits taken after the countdown starts remove the runnable from
     * it, so no tick fires after finish.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zalsator.fdb.R.layout.ad_activity);
        initRequest();

        // Reads the banner list that LoadingActivity puts under AD_DATA; it is null when that
        // extra is absent.
        mData = getIntent().getExtras().getParcelable("AD_DATA");

        // Needs at least one record whose image is non-null; otherwise no ad is shown and
        // MainActivity opens at once.
        if(mData != null && mData.getRecords() != null && mData.getRecords() .size() > 0 && mData.getRecords().get(0).getImage() != null){
            String lastAd = SPUtils.getString("LAST_AD", "");
            // The ad shown is the file stored by an earlier download, not the image in mData; with
            // no such file on disk, this launch skips the ad.
            if(!fileIsExists(lastAd)){
                goToActivity(MainActivity.class);
                finish();
            }else{
                Uri uri = Uri.fromFile(new File(lastAd));
                if(!LibUtils.isNullOrEmpty(lastAd)){
                    mIv.setImageURI(uri);
                    // Raised from 3 to 4 because the first tick only counts and sets no label.
                    mAdTime++;
                    handler.post(runnable);
                }else{
                    goToActivity(MainActivity.class);
                    finish();
                }
            }

            // Runs whether or not the ad was shown, so the current image is fetched for the next
            // launch.
            downLoadImg(mData.getRecords().get(0).getImage());

        }else{
            goToActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    public void initView() {

        //分享广告回调
        registerReceiver(mAdToHomeBroadcast, new IntentFilter("com.share.ad"),"com.zalsator.fdb.custom.permission", null);
    }

    @Override
    public void bindEvent() {
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the queued tick first, so the countdown cannot open MainActivity again
                // after this click.
                handler.removeCallbacks(runnable);
                goToActivity(MainActivity.class);
                finish();
            }
        });
    }

    /**
     * Set when permission is granted and read back in the download's onComplete to build the
     * LAST_AD path.
     */
    private String mFileName;
    private String mFilePath;

    private void downLoadImg(final String url){

        // Uses request code 0; if permission is denied, nothing is downloaded and LAST_AD keeps
        // its earlier path.
        checkMyPermission(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 0, new PermissionListener() {
            @Override
            public void onPermissionGranted() {

                // A millisecond timestamp gives each download its own file name under a hidden
                // folder on external storage.
                mFileName = System.currentTimeMillis() + ".png";
                mFilePath = Environment.getExternalStorageDirectory() + "/fudaojun/.adimg/";

                HttpDownManager httpDownManager = HttpDownManager.getInstance();
                DownImageInfo downImageInfo = new DownImageInfo(url,
                        mFilePath + mFileName);
                downImageInfo.setListener(new HttpProgressOnNextListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {
                        // Only onComplete saves the path; onError leaves LAST_AD as it was.
                        SPUtils.putString("LAST_AD", mFilePath + mFileName);
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void updateProgress(long readLength, long countLength) {

                    }
                });
                httpDownManager.startDown(downImageInfo);
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }


    /**
     * Ticks once a second on the handler. It queues its next run before doing any work, so the
     * chain keeps going until an exit removes it; if an exception is caught and printed, the next
     * tick is still queued.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                handler.postDelayed(this, 1000);

                if (mElapsed < 1) {
                    mElapsed++;
                    return;
                } else if(mElapsed <= mAdTime - 1){
                    int end = mAdTime - 1 - mElapsed;
                    mElapsed ++ ;
                    mTvSkip.setText(String.valueOf("跳过 " + Integer.toString(end)));
                }

                // Reached on the tick whose label is 0; it removes the tick queued at the top of
                // this run, so that tick never fires.
                if (mElapsed == mAdTime) {
                    goToActivity(MainActivity.class);
                    handler.removeCallbacks(runnable);
                    finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public class AdToHomeBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the global flag before anything else, whatever the share result. Leaving
            // here stops the countdown, so it does not open the main screen a second time.
            Constants.isAdShare = false;
            // Only a successful share of type weixincircle is reported to the server; any other
            // result leaves at once.
            String shareType = SPUtils.getString("SHARE_TYPE", "");
            if(SPUtils.getBoolean("SHARE_SUC",false) &&
                    shareType.equals("weixincircle")){

                ShareAdSuc();

            }else{
                goToActivity(MainActivity.class);
                handler.removeCallbacks(runnable);
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // SHARE_SUC is reset below so that a later ad screen does not treat an old share as
        // successful.
        unregisterReceiver(mAdToHomeBroadcast);
        handler.removeCallbacks(runnable);
        SPUtils.putBoolean("SHARE_SUC", false);
        super.onDestroy();
    }

    /**
     * 判断文件是否存在
     */
    public boolean fileIsExists(String strFile) {
        try {
            // A null path makes the File constructor throw, and the catch turns that into false.
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    private void ShareAdSuc() {

        String shareType = SPUtils.getString("SHARE_TYPE", "");
        String shareAdUrl = SPUtils.getString("SHARE_AD_URL", "");
        // Without an API object the share cannot be reported, so this leaves just as a failed
        // share does.
        if (mServerApi == null) {
            goToActivity(MainActivity.class);
            handler.removeCallbacks(runnable);
            finish();
            return;
        }
        // Leaves only from onComplete; onNext and onError do nothing here.
        commonRequest(mServerApi.getShareActivity(shareAdUrl, shareType),
                new SimpleCallBack<Object>() {
                    @Override
                    public void onNext(Object resp) {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onComplete() {

                        goToActivity(MainActivity.class);
                        handler.removeCallbacks(runnable);
                        finish();

                    }
                });
    }


}
