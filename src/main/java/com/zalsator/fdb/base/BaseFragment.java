package com.zalsator.fdb.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalsator.fdb.BaseApplication;
import com.zalsator.fdb.model.bean.CommenBean;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.request.ServerApi;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.utils.ToastCompat;
import com.zalsator.fdb.utils.Utils;




import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment counterpart of BaseActivity. onCreateView inflates {@link #initLayout()} into
 * mContentView and binds ButterKnife to it; onViewCreated then runs {@link #initView()} and
 * {@link #bindEvent()}. The bindings are released in onDestroyView, and the requests of
 * {@link #commonRequest} are cancelled there too, since their callbacks touch the views.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    /**
     * The hosting activity, or null when it is not a BaseActivity.
     */
    protected BaseActivity mActivity;
    protected View mContentView;
    protected ServerApi mServerApi;
    private CompositeSubscription mCompositeSubscription;
    private Unbinder mUnbinder;
    private ToastCompat mToastCompat;

    public abstract int initLayout();

    public abstract void initView();

    public abstract void bindEvent();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (getActivity() instanceof BaseActivity) {
            mActivity = (BaseActivity) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(initLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        bindEvent();
    }

    public void initRequest() {
        if (mServerApi == null) {
            mServerApi = MyRequest.getServerApi();
        }
        getCompositeSubscription();
    }

    private CompositeSubscription getCompositeSubscription() {
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        return mCompositeSubscription;
    }

    /**
     * BaseActivity.commonRequest of the host activity (the same envelope, error and logout
     * handling), also cancelled with this fragment.
     */
    public <T> Subscription commonRequest(Observable<CommenBean<T>> call, final SimpleCallBack<T> callBack) {
        Subscription subscription = mActivity.commonRequest(call, callBack);
        getCompositeSubscription().add(subscription);
        return subscription;
    }

    /**
     * Null or empty messages are skipped.
     */
    public void showToast(String message) {
        if (message != null && !message.isEmpty()) {
            Utils.myLog(message);
            if (mToastCompat == null) {
                mToastCompat = new ToastCompat();
            }
            mToastCompat.showToast(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT);
        }
    }

    public void goToActivity(Class target) {
        startActivity(new Intent(getActivity(), target));
    }

    /**
     * The bundle's entries become the intent's extras.
     */
    public void goToActivity(Class target, Bundle bundle) {
        Intent intent = new Intent(getActivity(), target);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Clears the task and opens the target as its root.
     */
    public void clearAndGoToActivity(Class cls) {
        Intent intent = new Intent(getActivity(), cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Opens the page in the web screen of the hosting BaseActivity, with the token.
     */
    public void goToWebViewActivity(String urlWebActivity, String tabTitle) {
        if (mActivity != null) {
            mActivity.goToWebViewActivity(urlWebActivity, tabTitle);
        }
    }

    public void goToWebViewActivity(String urlWebActivity, String tabTitle, String shareUrl, String shareTitle,
                                    String shareDescription, boolean showShareInH5) {
        if (mActivity != null) {
            mActivity.goToWebViewActivity(urlWebActivity, tabTitle, shareUrl, shareTitle, shareDescription, showShareInH5);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
