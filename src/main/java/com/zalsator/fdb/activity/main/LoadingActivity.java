/*
 * First screen on launch: it asks the server for a banner list and, half a second after the reply
 * or failure, routes to AdActivity, MainActivity or GuideActivity. The route depends on the stored
 * UserInfo row and the PRIVACY_POLICY flag.
 */
package com.zalsator.fdb.activity.main;

import android.os.Bundle;
import android.os.Handler;

import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.model.bean.login.TeacherBannerListData;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.SPUtils;
import com.raizlabs.android.dbflow.sql.language.Select;

/**
 * 加载界面
 */
public class LoadingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initRequest();
        getActivityImg();
    }

    private void getActivityImg() {
        // A reply routes with its data and an error routes with null, so a failed request still
        // leaves this screen.
        commonRequest(mServerApi.getTeacherBannerList( 2),
                new SimpleCallBack<TeacherBannerListData>() {
                    @Override
                    public void onNext(TeacherBannerListData resp) {
                        enter(resp);
                    }

                    @Override
                    public void onError() {
                        enter(null);
                    }

                    @Override
                    public void onComplete() {}
                });



    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void enter(final TeacherBannerListData mData){
        // Routing runs 500 ms after the request callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               UserInfo user = new Select().from(UserInfo.class).querySingle();
                // Needs both a stored user and the PRIVACY_POLICY flag; with banner data
                // AdActivity receives it under AD_DATA, otherwise MainActivity opens.
                if(user != null && SPUtils.getBoolean("PRIVACY_POLICY",false)) {
                    if (mData != null) {
                        Bundle args = new Bundle();
                        args.putParcelable("AD_DATA", mData);
                        goToActivity(AdActivity.class, args);
                    } else {
                        goToActivity(MainActivity.class);
                    }
                    finish();
                }else{
                    // Saves an empty UserInfo so that a row exists; GuideActivity deletes it again
                    // if the policy dialog's ondis fires.
                    UserInfo userInfo = new UserInfo();
                    userInfo.save();

                    // 如果已经存储中没有登录数据，显示引导界面
                    goToActivity(GuideActivity.class);
                    finish();
                }
            }
        }, 500);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {

    }
}
