/*
 * Requests one page of the user's contracts from ServerApi with pageNo and pageSize. It pairs the
 * request with an anonymous subscriber that relays to the callback and returns HttpUtil's
 * Subscription for unsubscribing.
 */
package com.zalsator.fdb.mvp.model.user;

import com.zalsator.fdb.base.Api.HttpUtil;
import com.zalsator.fdb.model.bean.user.MineContractBeanWarp;
import com.zalsator.fdb.mvp.contract.user.Mine2Contract;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import rx.Subscriber;
import rx.Subscription;

/**
 * Loads one page of the user's contracts and hands each server event to the callback.
 */
public class MineCotractModel implements Mine2Contract.Model {
    @Override
    public Subscription getContractList(int pageNo, int pageSize, final SimpleMvpCallBack<MineContractBeanWarp> callBack) {
        // No user id is sent; only the paging values go out, in pageNo, pageSize order.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getContractList(pageNo, pageSize), new Subscriber<MineContractBeanWarp>() {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onNext(MineContractBeanWarp data) {
                // The page comes back wrapped in one MineContractBeanWarp.
                callBack.onNext(data);
            }
        });
    }
}
