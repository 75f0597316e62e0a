package com.zalsator.fdb.base.Mvp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.zalsator.fdb.BaseApplication;
import com.zalsator.fdb.activity.main.MainActivity;
import com.zalsator.fdb.base.Api.HttpUtil;
import com.zalsator.fdb.event.TokenUselessEvent;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.NetUtils;
import com.zalsator.fdb.utils.ToastCompat;
import com.zalsator.fdb.utils.Utils;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of an MVP screen. Requests handed to {@link #addRequest} are cancelled, and the view
 * dropped, when the screen calls {@link #detachView()}; presenters check mView for null when a
 * result may come after that.
 */
public class BaseMvpPresenter<V extends BaseMvpView> implements MvpPresenter {

    protected V mView;
    private CompositeSubscription mCompositeSubscription;
    private ToastCompat mToastCompat;

    public BaseMvpPresenter(V rootView) {
        mView = rootView;
    }

    protected void addRequest(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void detachView() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        mView = null;
    }

    /**
     * Same handling as BaseActivity.commonRequest: a connection, DNS or timeout failure, or no
     * network, toasts "请检查网络连接"; a server retcode other than 1 toasts the server's message;
     * an HTTP 401 or retcode -11 logs the user out.
     */
    protected void handleError(Throwable e) {
        if (e == null) {
            return;
        }
        Utils.myLog(e.toString());
        if (e instanceof ConnectException || e instanceof UnknownHostException
                || e instanceof SocketTimeoutException
                || !NetUtils.isNetworkConnected(BaseApplication.getInstance())) {
            showToast("请检查网络连接");
        } else if (e instanceof HttpException) {
            if (((HttpException) e).code() == 401) {
                resetAccount();
            }
        } else if (e instanceof HttpUtil.ApiException) {
            HttpUtil.ApiException apiException = (HttpUtil.ApiException) e;
            Utils.myLog("msg " + apiException.getMessage() + "retcode " + apiException.getRetcode());
            showToast(apiException.getMessage());
            if (apiException.getRetcode() == -11) {
                resetAccount();
            }
        }
    }

    private void showToast(String message) {
        if (message != null && !message.isEmpty()) {
            if (mToastCompat == null) {
                mToastCompat = new ToastCompat();
            }
            mToastCompat.showToast(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Logs the stored user out and cancels this presenter's requests. MainActivity is told
     * through a TokenUselessEvent; any other screen clears its task and opens MainActivity.
     */
    private void resetAccount() {
        UserInfo user = new Select().from(UserInfo.class).querySingle();
        if (user != null) {
            user.quit();
            user.save();
        }
        MyRequest.setToken("");
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        Activity activity = null;
        if (mView instanceof Activity) {
            activity = (Activity) mView;
        } else if (mView instanceof Fragment) {
            activity = ((Fragment) mView).getActivity();
        }
        if (activity instanceof MainActivity) {
            EventBus.getDefault().post(new TokenUselessEvent());
        } else {
            Intent intent = new Intent(activity != null ? activity : BaseApplication.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                BaseApplication.getContext().startActivity(intent);
            }
        }
    }
}
