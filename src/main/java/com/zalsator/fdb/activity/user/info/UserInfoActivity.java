/*
 * Shows the signed-in user's profile. onCreate registers with EventBus and requests the user
 * center data, whose onNext callback fills the avatar, masked account, nickname, class and contact
 * phone views and keeps the raw values in fields. Clicks on the four bound rows open the avatar,
 * password or phone editors, or close the screen. A ChangeUserInfo event of type 3 updates the
 * shown phone in place, and a UserCenterEvent triggers a full refetch. Registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package com.zalsator.fdb.activity.user.info;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.login.FindPasswordActivity;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.event.user.ChangeUserInfo;
import com.zalsator.fdb.event.user.UserCenterEvent;
import com.zalsator.fdb.model.bean.login.UserInfoBean;
import com.zalsator.fdb.model.bean.user.UserCenter;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户信息页
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.sdv_head_img_userinfo_activity)
    SimpleDraweeView mImgSDV;
    @BindView(R.id.tv_account_userinfo_activity)
    TextView mAccount;
    @BindView(R.id.tv_nickname_userinfo_activity)
    TextView mNickname;
    @BindView(R.id.tv_class_userinfo_activity)
    TextView mMyClass;
    @BindView(R.id.tv_phone_userinfo_activity)
    TextView mPhone;
    /**
     * These values are set in getUserInfo's onNext. mConnect_phone is also replaced by the type 3
     * phone event and is read when the phone editor is opened.
     */
    private String mNick;
    private String mGrade_str;
    private String mSchool_str;
    private int mPlace_id;
    private String mPlace_str;
    private String mConnect_phone;
    private UserInfoBean mUser_info;
    // Not bound to any view
    TextView mSchool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        EventBus.getDefault().register(this);
        // initRequest is called before the first request, which getUserInfo sends through
        // commonRequest and mServerApi.
        initRequest();
        getUserInfo();
    }

    @Override
    public void initView() {
        initTopbarWithBackBtn(getResources().getString(R.string.userinfo_activity));
    }

    @Override
    public void bindEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.rl_change_headimg_userinfo_activity, R.id.back_top_bar,
            R.id.rl_change_pwd_userinfo_activity, R.id.rl_change_phone_userinfo_activity})
    public void OnClick(View v) {
        // A new Bundle is made for each click. Only the password and phone cases fill it, and both
        // pass it under the "BUNDLE" key.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_change_headimg_userinfo_activity:
                goToActivity(TranslucentActivity.class);
                // Both animations are R.anim.empty, so the translucent screen opens without the
                // default transition.
                overridePendingTransition(R.anim.empty, R.anim.empty);
                break;
            case R.id.back_top_bar:
                finish();
                break;
            case R.id.rl_change_pwd_userinfo_activity:
                bundle.putString("TAB_TITLE", getString(R.string.change_pwd));
                goToActivity(FindPasswordActivity.class, bundle, "BUNDLE");
                break;
            case R.id.rl_change_phone_userinfo_activity:
                // A null or empty phone is left out of the bundle, so in that case the editor
                // receives only ACTIVITY_TITLE.
                if (mConnect_phone != null && !mConnect_phone.isEmpty()) {
                    bundle.putString("CHANGE_PHONE", mConnect_phone);
                }
                bundle.putString("ACTIVITY_TITLE", getString(R.string.change_phone));
                goToActivity(SimpleEditActivity.class, bundle, "BUNDLE");
                break;
            default:
                break;
        }
    }

    /**
     * Only type 3 carries a new phone in event.string. A null string leaves the shown phone as it
     * is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeUserInfo event) {
        if (event.type == 3) {
            String phone = event.string;
            if (phone != null) {
                mConnect_phone = phone;
                mPhone.setText(mConnect_phone);
            }
        }
    }

    /**
     * This runs on a background thread (ThreadMode.ASYNC) and refetches the whole profile. The
     * response callback then rebinds every field.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void handleEvent(UserCenterEvent event) {
        getUserInfo();
    }

    private void getUserInfo() {
        commonRequest(mServerApi.getUserCenter(), new SimpleCallBack<UserCenter>() {

            @Override
            public void onError() {

            }

            @Override
            public void onNext(UserCenter userCenter) {
                mUser_info = userCenter.getUser_info();
                String headimg = mUser_info.getHeadimg();
                Utils.myLog("head " + headimg);
                mImgSDV.setImageURI(Uri.parse(headimg));
                // Masks the middle four digits of any eleven-digit run: "12345678901" becomes
                // "123****8901". A name with no such run is shown unchanged.
                mAccount.setText(mUser_info.getUser_name().replaceAll
                        ("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
                mNick = mUser_info.getNick();
                // An empty nickname is shown as the placeholder "未设置". Class, school and phone
                // below follow the same rule.
                mNickname.setText(mNick.isEmpty() ? "未设置" : mNick);
                mGrade_str = mUser_info.getGrade_str();
                mMyClass.setText(mGrade_str.isEmpty() ? "未设置" : mGrade_str);
                mSchool_str = mUser_info.getSchool_str();
                // mSchool has no binding, so this branch runs only if something assigns the field.
                if (mSchool != null) {
                    mSchool.setText(mSchool_str.isEmpty() ? "未设置" : mSchool_str);
                }
                mConnect_phone = mUser_info.getConnect_phone();
                mPhone.setText(mConnect_phone.isEmpty() ? "未设置" : mConnect_phone);
                // The place id and name are stored but not shown on this screen.
                mPlace_id = mUser_info.getPlace_id();
                mPlace_str = mUser_info.getPlace_str();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
