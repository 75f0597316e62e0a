/*
 * Acts as the shared base for the app's screens. On creation it locks orientation, styles the
 * status bar, records a page visit, adds the screen to a global activity list and listens for
 * system-dialog-close broadcasts. Subclasses hand a layout to setContentView, which binds views
 * and then calls initView, initTitleBar, initialize and bindEvent in that order. Network calls go
 * through commonRequest: it runs them on an IO thread, delivers results on the main thread,
 * unwraps a retcode envelope and, on an authorization failure, clears the stored login and returns
 * to MainActivity. Between onPause and a delayed Handler message, the class warns the user when
 * the app has left the foreground without a flagged key press.
 */
package com.zalsator.fdb.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.fudaojun.fudaojunlib.widget.Dialog.BaseDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.zalsator.fdb.AppManager;
import com.zalsator.fdb.BaseApplication;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.activity.web.NewWebviewActivity;
import com.zalsator.fdb.event.TokenUselessEvent;
import com.zalsator.fdb.model.bean.CommenBean;
import com.zalsator.fdb.receiver.HomeKeyDownReceiver;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.request.ServerApi;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.NetUtils;
import com.zalsator.fdb.utils.PhoneUtils;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.utils.TencentMTAUtils;
import com.zalsator.fdb.utils.ToastCompat;
import com.zalsator.fdb.utils.Utils;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected ServerApi mServerApi;
    /**
     * Holds every subscription made through commonRequest. Once unsubscribed, a
     * CompositeSubscription immediately unsubscribes anything added to it, which is why the getter
     * and onResume swap in a fresh one.
     */
    protected CompositeSubscription mCompositeSubscription;
    protected View mContentView;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first back press at the task root always shows the hint.
     */
    private long mExitTime;
    private PermissionListener mPermissionListener;
    /**
     * Only the latest checkMyPermission request code and listener are kept; results carrying any
     * other code are ignored.
     */
    private int mRequestCode;
    private HomeKeyDownReceiver mReceiver;
    /**
     * Is true when the coming pause follows a back press at the task root or a key press reported
     * by the receiver. It suppresses the background warning and is reset in onResume.
     */
    private boolean isOnKeyDown;
    private ToastCompat mToastCompat;
    private View mEyeShieldView;//护眼模式的蒙版view对象

    /**
     * Creates the API and the composite lazily. Unlike getCompositeSubscription, it keeps an
     * existing composite even if that composite was already unsubscribed.
     */
    public void initRequest() {
        if (mServerApi == null) {
            mServerApi = MyRequest.getServerApi();
        }
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
    }

    protected ServerApi getServerApi() {
        if (mServerApi == null) {
            mServerApi = MyRequest.getServerApi();
        }
        return mServerApi;
    }

    protected CompositeSubscription getCompositeSubscription() {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        //避免被取消订阅后再次订阅失败的问题
        if (mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        return mCompositeSubscription;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Orientation is requested before the subclass sets its content view.
        setScreenOrientation();
        // Applies a white bar with darkened icons. A subclass returns false from initStatusbar to
        // keep its own styling.
        if (initStatusbar()) {
            ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).init();
        }
        TencentMTAUtils.trackGoToPage(getApplicationContext(), getClass().getSimpleName());
        // Paired with removeActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
        registerReceiver();
    }

    private void registerReceiver() {
        mReceiver = new HomeKeyDownReceiver();
        //注册广播监听系统对话框关闭事件
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered here and unregistered in onDestroy. Its flags are read in onPause and in the
        // delayed handler message.
        registerReceiver(mReceiver, filter);
    }

    /**
     * 页面回到前台时重置按键状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag so the next pause is judged afresh.
        isOnKeyDown = false;
        if (mReceiver != null) {
            mReceiver.setOnKeyDown(false);
            mReceiver.setBroadCastArrived(false);
        }
        if (PhoneUtils.isApkInDebug(this)) {
            Log.e("haha", "onResume: -------------------------->当前Activity: " + getClass());
        }
        //避免被取消订阅后再次订阅失败的问题
        if (mCompositeSubscription != null && mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        openOrCloseEyeShield();//页面resume的时候，判断是否需要护眼模式蒙版
    }

    /**
     * 设置屏幕为竖屏
     */
    protected void setScreenOrientation() {
        if (setOrientationToPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Subclasses return false to leave the orientation free.
     */
    protected boolean setOrientationToPortrait() {
        return true;
    }

    /**
     * 设置layout
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent keeps the inflated root in mContentView for subclasses.
        // Routing through setContentView(View) makes sure the initialization hooks run.
        mContentView = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(mContentView);
    }

    /**
     * 增加或者关闭全局的护眼蒙版
     */
    public void openOrCloseEyeShield() {
        // The flag is read on every call, so a change takes effect on the next resume or explicit
        // call. The same overlay view is reused.
        boolean isEyeShield = SPUtils.getBoolean("SC_EYESHIELD", false);
        if (isEyeShield) {
            if (mEyeShieldView == null) {
                mEyeShieldView = LayoutInflater.from(this).inflate(R.layout.activity_all_eyeshield, null);
            }
            // Runs on every resume while the mode is on. Removing and re-adding the view puts it
            // last, and therefore above all other content.
            addEyeShieldLayer(this, mEyeShieldView);
        } else {
            removeEyeShieldLayer();
        }
    }

    /**
     * 去除护眼蒙版
     */
    public void removeEyeShieldLayer() {
        if (mEyeShieldView != null)
            removeEyeShieldLayer(this, mEyeShieldView);
    }

    /**
     * 添加护眼模式蒙版的view，后来的view会被显示在最上面
     *
     * @param activity 要添加蒙版的activity对象
     * @param addView  蒙版的view
     */
    public static void addEyeShieldLayer(Activity activity, View addView) {
        if (activity == null || addView == null) return;
        ViewGroup rootView = activity.getWindow().findViewById(android.R.id.content);
        // Detaching first avoids the exception ViewGroup throws when a child that already has a
        // parent is added.
        if (addView.getParent() != null) {
            ((ViewGroup) addView.getParent()).removeView(addView);
        }
        rootView.addView(addView);
    }

    /**
     * 去掉护眼蒙版
     *
     * @param activity 要移除蒙版的activity对象
     * @param addView  蒙版的view
     */
    public static void removeEyeShieldLayer(Activity activity, View addView) {
        if (activity == null || addView == null) return;
        ViewGroup rootView = activity.getWindow().findViewById(android.R.id.content);
        rootView.removeView(addView);
    }

    /**
     * 设置view并执行初始化
     *
     * @param view
     */
    @Override
    public void setContentView(View view) {
        // ButterKnife binds after the view is set, so annotated fields are filled before initView.
        // Calling setContentView again reruns every hook.
        super.setContentView(view);
        ButterKnife.bind(this);
        initView();
        initTitleBar();
        initialize();
        bindEvent();
    }

    protected boolean initStatusbar() {
        return true;
    }

    /**
     * 子类重写 不初始化标题栏
     */
    protected void initTitleBar() {
    }

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 初始化
     */
    public void initialize() {
    }

    /**
     * 绑定监听事件
     */
    public abstract void bindEvent();

    /**
     * toast
     *
     * @param message
     */
    public void showToast(String message) {
        // Null or empty messages are dropped. One ToastCompat is reused, and the toast uses the
        // application context rather than this activity.
        if (message != null && !message.isEmpty()) {
            Utils.myLog(message);
            if (mToastCompat == null) {
                mToastCompat = new ToastCompat();
            }
            mToastCompat.showToast(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Unlike showToast, this performs no empty check and creates a new Toast on each call.
     */
    public void showLongToast(String message) {
        Utils.myLog(message);
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }

    public void goToActivity(Class target) {
        Intent intent = new Intent(this, target);
        startActivity(intent);
    }

    public void goToActivity(Class target, Bundle bundle) {
        Intent intent = new Intent(this, target);
        // putExtras copies the bundle's entries to the intent's top level. The three-argument
        // variant instead nests the whole bundle under key, so the receiver must read it with
        // getBundleExtra(key).
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void goToActivity(Class target, Bundle bundle, String key) {
        Intent intent = new Intent(this, target);
        intent.putExtra(key, bundle);
        startActivity(intent);
    }

    /**
     * h5 页面跳转
     * 默认携带token
     *
     * @param urlWebActivity 要加载的 URL 字符串
     * @param tabTitle       WebView 显示的 title
     */
    public void goToWebViewActivity(String urlWebActivity, String tabTitle) {
        // Defaults to no share button and token on.
        goToWebViewActivity(urlWebActivity, tabTitle, false, true);
    }

    public void goToWebViewWithoutToken(String urlWebActivity, String tabTitle) {
        goToWebViewActivity(urlWebActivity, tabTitle, false, false);
    }

    public void goToWebViewActivity(String urlWebActivity, String tabTitle, boolean showShare, boolean needToken) {
        // A null or empty URL is silently ignored, so no screen opens.
        if (urlWebActivity != null && !urlWebActivity.isEmpty()) {
            Intent intent = new Intent(this, NewWebviewActivity.class);
            Bundle b = new Bundle();
            b.putString("URL_WEB_ACTIVITY", urlWebActivity);
            b.putString("TAB_TITLE", tabTitle);
            b.putBoolean("SHOW_SHARE_IN_H5", showShare);
            b.putBoolean("NEED_TOKEN", needToken);
            intent.putExtras(b);
            startActivity(intent);
        }
    }

    /**
     * Passes no URL, only the FROM_INTEGRAL_MALL flag and a title, leaving the page choice to
     * NewWebviewActivity.
     */
    public void goToWebViewActivity(String tabTitle) {
        Intent intent = new Intent(this, NewWebviewActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("FROM_INTEGRAL_MALL", true);
        b.putString("TAB_TITLE", tabTitle);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * h5 页面跳转
     *
     * @param urlWebActivity   webview 打开的链接
     * @param tabTitle         webview 显示的title
     * @param shareUrl         按钮分享 链接指定
     * @param shareTitle       按钮分享 标题指定
     * @param shareDescription 按钮分享 内容指定
     * @param showShareInH5
     */
    public void goToWebViewActivity(String urlWebActivity, String tabTitle, String shareUrl, String shareTitle,
                                    String shareDescription, boolean showShareInH5) {
        // No NEED_TOKEN extra is set on this path.
        if (urlWebActivity != null && !urlWebActivity.isEmpty()) {
            Intent intent = new Intent(this, NewWebviewActivity.class);
            Bundle b = new Bundle();
            b.putString("URL_WEB_ACTIVITY", urlWebActivity);
            b.putString("TAB_TITLE", tabTitle);
            b.putString("SHARE_URL", shareUrl);
            b.putString("SHARE_TITLE", shareTitle);
            b.putString("SHARE_DESCRIPTION", shareDescription);
            b.putBoolean("SHOW_SHARE_IN_H5", showShareInH5);
            intent.putExtras(b);
            startActivity(intent);
        }
    }

    /**
     * 清空其它在栈中的Activity，再进入一个新的目标Activity
     *
     * @param cls
     */
    public void clearAndGoToActivity(Class cls) {
        Intent i = new Intent(this, cls);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // These are the flags that take effect. CLEAR_TASK together with NEW_TASK empties the
        // current task, so cls becomes its only activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * 去掉跳转的动画
     *
     * @param cls 要跳转的activity
     */
    public void clearAndGoToActivityNoAnimation(Class cls) {
        clearAndGoToActivity(cls);
        // Called right after startActivity so the empty animation replaces the default transition.
        overridePendingTransition(R.anim.empty, R.anim.empty);
    }

    /**
     * 子类build 时，指定顶部bar 返回按钮 监听
     *
     * @param topTitle
     */
    protected void initTopbarWithBackBtn(String topTitle) {
        // The default listener just finishes this screen.
        initTopbarWithBackBtn(topTitle, new DefaultBackListener());
    }

    protected void initTopbarWithBackBtn(String topTitle,
                                         View.OnClickListener backListener) {
        // The layout must contain text_top_bar and back_top_bar; otherwise findViewById returns
        // null here.
        TextView tvTopTitle = findViewById(R.id.text_top_bar);
        tvTopTitle.setText(topTitle);
        View backBtn = findViewById(R.id.back_top_bar);
        backBtn.setOnClickListener(backListener);
        backBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The given listener goes on the right-hand text. The back button always gets
     * DefaultBackListener.
     */
    protected void initTopbarWithRightBtn(String topTitle, String rightText, View.OnClickListener backListener) {
        initTopbarWithBackBtn(topTitle);
        TextView tvRight = findViewById(R.id.text2_right_top_bar);
        tvRight.setText(rightText);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(backListener);
    }

    class DefaultBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * 权限检查处理
     *
     * @param permission
     * @param requestCode
     * @param listener
     */
    public void checkMyPermission(String[] permission, int requestCode, PermissionListener listener) {
        // A null or empty array returns without calling the listener at all.
        if (permission == null || permission.length == 0) {
            return;
        }
        mPermissionListener = listener;
        mRequestCode = requestCode;
        // Below API 23 there are no runtime permissions, so the listener is told the permissions
        // are granted at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Returns true when at least one permission is still missing. The whole array is then
            // requested, including entries already granted.
            if (checkEachSelfPermission(permission)) {
                requestPermissions(permission, requestCode);
            } else {
                if (mPermissionListener != null) {
                    mPermissionListener.onPermissionGranted();
                }
            }
        } else {
            if (mPermissionListener != null) {
                mPermissionListener.onPermissionGranted();
            }
        }
    }

    /**
     * Every entry must be PERMISSION_GRANTED. An empty array yields true.
     */
    private boolean checkEachPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true as soon as one permission is not granted, and false only when all are granted.
     */
    private boolean checkEachSelfPermission(String[] permission) {
        for (String aPermission : permission) {
            if (ContextCompat.checkSelfPermission(this, aPermission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code stored by the latest checkMyPermission is handled.
        if (requestCode == mRequestCode) {
            if (checkEachPermissionsGranted(grantResults)) {
                if (mPermissionListener != null) {
                    mPermissionListener.onPermissionGranted();
                }
            } else {
                if (mPermissionListener != null) {
                    mPermissionListener.onPermissionDenied();
                }
            }
        }
    }

    /**
     * Runs a call whose response is wrapped in CommenBean and forwards only the unwrapped data to
     * callBack on success. Every failure path, whether network, HTTP or a non-1 retcode, ends in
     * callBack.onError.
     */
    public <T> Subscription commonRequest(Observable<CommenBean<T>> call, final SimpleCallBack<T> callBack) {
        // Subscribes on the IO scheduler and observes on the main thread, so callbacks may touch
        // views.
        Subscription mSubscription = call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommenBean<T>>() {
                    @Override
                    public void onCompleted() {
                        callBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The caller is notified first; the error is classified afterwards only to
                        // choose a toast or a logout.
                        callBack.onError();
                        Utils.myLog(e.toString());
                        // Connection, DNS and timeout errors, or no network at all, produce the
                        // network toast. An HTTP 401 resets the account. Any other error is only
                        // logged.
                        if ((e instanceof ConnectException) ||
                                e instanceof UnknownHostException ||
                                e instanceof SocketTimeoutException || !NetUtils.isNetworkConnected(BaseApplication.getInstance())) {
                            showToast("请检查网络连接");
                        } else if (e instanceof HttpException) {
                            int statuscode = ((HttpException) e).code();
                            if (statuscode == 401) {
                                resetAccound();
                            }
                        }
                    }

                    @Override
                    public void onNext(CommenBean<T> tcommenBean) {
                        // Retcode 1 means success. For example, retcode -11 shows the server
                        // message, calls onError and logs out, while -1 or any other value shows
                        // the message and calls onError.
                        if (tcommenBean.getRetcode() == 1) {
                            callBack.onNext(tcommenBean.getData());
                        } else {
                            Utils.myLog("msg " + tcommenBean.getMsg() + "retcode " + tcommenBean.getRetcode());
                            showToast(tcommenBean.getMsg());
                            if (tcommenBean.getRetcode() == -1) {
                                callBack.onError();
                            } else if (tcommenBean.getRetcode() == -11) {
                                callBack.onError();
                                resetAccound();
                            } else {
                                callBack.onError();
                            }
                        }
                    }
                });
        // Tracked so onDestroy or resetAccound can cancel it. The getter replaces an unsubscribed
        // composite, so the add is not lost.
        getCompositeSubscription().add(mSubscription);
        return mSubscription;
    }

    private void resetAccound() {
        // Marks the first stored UserInfo as quit, saves it, and then clears the request token.
        UserInfo user = new Select().from(UserInfo.class).querySingle();
        if (user != null) {
            user.quit();
            user.save();
        }
        MyRequest.setToken("");
        if (mCompositeSubscription != null) {
            // Cancels this screen's in-flight requests. Later calls to getCompositeSubscription
            // create a new composite.
            mCompositeSubscription.unsubscribe();
        }
        // MainActivity is told by event to handle the logout itself. Any other screen clears the
        // task and opens MainActivity.
        if (this instanceof MainActivity) {
            EventBus.getDefault().post(new TokenUselessEvent());
        } else {
            clearAndGoToActivity(MainActivity.class);
        }
    }

    /**
     * Builds the dialog but does not show it; the caller calls show().
     */
    public AlertDialog getDialog(String msg, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", yes).setNegativeButton("取消", no);
        return builder.create();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断是不是任务的root activity，因为home返回并不是finish，而是切换到后台了
        if (keyCode == KeyEvent.KEYCODE_BACK && isTaskRoot()) {
            isOnKeyDown = true;
            // Double press to exit. With a first press at t=10000 and mExitTime 0, the hint shows
            // and mExitTime becomes 10000. A press at 11500 is within 2000 ms, so super handles
            // back. A press at 13000 would show the hint again.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                showToast("再按一次退出应用");
                mExitTime = System.currentTimeMillis();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still running for this screen.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        ImmersionBar.with(this).destroy();
        mContentView = null;
        AppManager.getAppManager().removeActivity(this);
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        // Drops any pending background-check message so it cannot fire after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When back was not pressed, the receiver's key flag is used only if its broadcast
        // actually arrived.
        if (!isOnKeyDown && mReceiver != null && mReceiver.isBroadCastArrived()) {
            isOnKeyDown = mReceiver.isOnKeyDown();
        }
        if (!isOnKeyDown) {
            // Rechecks after 2000 ms whether the app is still in the foreground.
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    /**
     * A Handler built without a Looper argument binds to the constructing thread, here the main
     * thread, so its toast runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When the app is no longer in the foreground, the long warning toast shows unless the
            // receiver reports a key press.
            if (!Utils.isAppForeGround(BaseApplication.getContext())) {
                if (mReceiver != null && mReceiver.isOnKeyDown()) {
                    return;
                }
                Utils.showToastLong("一对一辅导已被切换到后台，请注意保护个人信息");
            }
        }
    };


    /**
     * Callback for checkMyPermission. Granted is called at once when nothing needs requesting;
     * otherwise it waits for onRequestPermissionsResult.
     */
    public interface PermissionListener {
        void onPermissionGranted();
        void onPermissionDenied();
    }

    /**
     * Keeps the dialog itself fully opaque and dims what is behind it to 0.7. The dialog must
     * already have a window.
     */
    public void setDialogAttribute(BaseDialog dialog) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.alpha = 1f;
        params.dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(params);
    }

    public void initWebView(WebView webView, final MaterialProgressBar mProgressbar) {
        WebSettings settings = webView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportMultipleWindows(true);
        // JavaScript and DOM storage are on, while file access, saved passwords, saved form data
        // and caching are off.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setAllowFileAccess(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        // The wide viewport plus overview mode fits the page to the screen width. Zoom gestures
        // work, but the on-screen zoom buttons stay hidden.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setSaveFormData(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode is only available from Lollipop, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setVerticalScrollbarOverlay(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears when a later load reports less, so a second
                // page load shows progress again.
                if (mProgressbar != null) {
                    if (newProgress == 100) {
                        mProgressbar.setVisibility(View.GONE);
                    } else {
                        if (mProgressbar.getVisibility() == View.GONE)
                            mProgressbar.setVisibility(View.VISIBLE);
                    }
                    mProgressbar.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Defers to the default WebViewClient behavior, which cancels the load on a
                // certificate error.
                super.onReceivedSslError(view, handler, error);
            }

        });
        // Always loads this fixed page; callers cannot pass their own address.
        String url = "https://m.tutoring.example/app/mytask.html";
        if (LibUtils.notNullNorEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
