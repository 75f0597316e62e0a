/*
 * Fetches a single stage summary for the presenter. The ServerApi observable for the given id is
 * handed to HttpUtil together with an anonymous subscriber that relays results, and the
 * Subscription HttpUtil returns goes back to the caller.
 */
package com.zalsator.fdb.mvp.model.course;

import com.zalsator.fdb.base.Api.HttpUtil;
import com.zalsator.fdb.model.bean.home.StageHistory;
import com.zalsator.fdb.mvp.contract.course.StageSummaryContract;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import rx.Subscriber;
import rx.Subscription;

/**
 * Loads one stage summary by its id and forwards each server event to the callback unchanged.
 */
public class StageSummaryModel implements StageSummaryContract.Model {
    @Override
    public Subscription getStageSummaryDetail(int courseId, final SimpleMvpCallBack<StageHistory> callBack) {
        // The id is sent as-is to getStageSummaryDetail. Unsubscribing the returned Subscription
        // stops later events from reaching the callback.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getStageSummaryDetail(courseId), new Subscriber<StageHistory>() {
            @Override
            public void onCompleted() {
                // Rx calls this method onCompleted, while the callback's method is onComplete.
                // Under the Rx contract it follows the last onNext and never comes after onError.
                callBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onNext(StageHistory stageHistory) {
                callBack.onNext(stageHistory);
            }
        });
    }
}
