package com.zalsator.fdb.base.Api;

import com.zalsator.fdb.model.bean.CommenBean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs server calls for the MVP models: on the io scheduler, delivered on the main thread, with
 * the CommenBean envelope taken off.
 */
public class HttpUtil {

    private static volatile HttpUtil sInstance;

    private HttpUtil() {
    }

    public static HttpUtil getInstance() {
        if (sInstance == null) {
            synchronized (HttpUtil.class) {
                if (sInstance == null) {
                    sInstance = new HttpUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Retcode 1 passes getData() (which may be null) to onNext. Any other retcode ends in onError
     * with an {@link ApiException} carrying the retcode and the server's message. Transport
     * errors reach onError unchanged. The caller keeps the Subscription to cancel the call.
     */
    public <T> Subscription request(Observable<CommenBean<T>> observable, Subscriber<T> subscriber) {
        return observable.subscribeOn(Schedulers.io())
                .map(new Func1<CommenBean<T>, T>() {
                    @Override
                    public T call(CommenBean<T> bean) {
                        if (bean.getRetcode() == 1) {
                            return bean.getData();
                        }
                        throw new ApiException(bean.getRetcode(), bean.getMsg());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The server answered with a retcode other than 1.
     */
    public static class ApiException extends RuntimeException {
        private final int mRetcode;

        public ApiException(int retcode, String msg) {
            super(msg);
            mRetcode = retcode;
        }

        public int getRetcode() {
            return mRetcode;
        }
    }
}
