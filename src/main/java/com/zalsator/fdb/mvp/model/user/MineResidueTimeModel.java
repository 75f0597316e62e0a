/*
 * Fetches the remaining-hours list with no arguments by handing ServerApi.getResidueTime and a
 * relaying anonymous subscriber to HttpUtil. It returns the Subscription so the caller can
 * unsubscribe.
 */
package com.zalsator.fdb.mvp.model.user;

import com.zalsator.fdb.base.Api.HttpUtil;
import com.zalsator.fdb.model.bean.user.ResidueTimeBean;
import com.zalsator.fdb.mvp.contract.user.MineResidueTimeContract;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * Loads the lesson packages with their remaining hours and hands each server event to the
 * callback.
 */
public class MineResidueTimeModel implements MineResidueTimeContract.Model {
    @Override
    public Subscription getResidueTime(final SimpleMvpCallBack<List<ResidueTimeBean>> callBack) {
        // Nothing in the call itself identifies the user; the request takes no parameters.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getResidueTime(), new Subscriber<List<ResidueTimeBean>>() {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onNext(List<ResidueTimeBean> data) {
                // The full list arrives in a single onNext, and an empty list is forwarded
                // unchanged.
                callBack.onNext(data);
            }
        });
    }
}
