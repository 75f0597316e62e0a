/*
 * Each home-page request pairs one ServerApi observable with a new Relay subscriber, passes both
 * to HttpUtil and returns its Subscription so the presenter can unsubscribe. Relay is the one
 * forwarding class shared by all six methods, so a change to how events reach the callback is made
 * once here.
 */
package com.zalsator.fdb.mvp.model.index;

import com.zalsator.fdb.base.Api.HttpUtil;
import com.zalsator.fdb.model.bean.home.BannerListData;
import com.zalsator.fdb.model.bean.home.IntroduceVedioWrapBean;
import com.zalsator.fdb.model.bean.home.ResearchEffectBean;
import com.zalsator.fdb.model.bean.home.TeacherJudgeListBean;
import com.zalsator.fdb.model.bean.home.TeachingDialogBean;
import com.zalsator.fdb.model.bean.main.MainUrlBean;
import com.zalsator.fdb.mvp.contract.index.HomeContract;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * The home page requests. Each method sends one ServerApi call through HttpUtil and hands its
 * events to the callback unchanged.
 */
public class HomeModel implements HomeContract.Model {

    @Override
    public Subscription getHomePageInfo(SimpleMvpCallBack<MainUrlBean> callBack) {
        // Each call builds a fresh Relay. An Rx Subscriber belongs to one subscription and stays
        // unsubscribed once cancelled, so one instance cannot serve several requests.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getHomePageInfo(), new Relay<MainUrlBean>(callBack));
    }

    @Override
    public Subscription getBannerList(int type, SimpleMvpCallBack<BannerListData> callBack) {
        // type is passed through unchanged to getBannerList; this class gives it no meaning.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getBannerList(type), new Relay<BannerListData>(callBack));
    }

    @Override
    public Subscription getIntroduceVedio(int pageNo, int pageSize, SimpleMvpCallBack<IntroduceVedioWrapBean> callBack) {
        // pageNo and pageSize go to the server in that order. No range check is made here, so
        // out-of-range values reach the request as given.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getIntroduceVedio(pageNo, pageSize),
                new Relay<IntroduceVedioWrapBean>(callBack));
    }

    @Override
    public Subscription getTeacherList(int pageNo, int pageSize, SimpleMvpCallBack<TeacherJudgeListBean> callBack) {
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getTeacherList(pageNo, pageSize),
                new Relay<TeacherJudgeListBean>(callBack));
    }

    @Override
    public Subscription getResearchEffect(SimpleMvpCallBack<List<ResearchEffectBean>> callBack) {
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getResearchEffect(),
                new Relay<List<ResearchEffectBean>>(callBack));
    }

    @Override
    public Subscription getNewTeachingPlanDialog(SimpleMvpCallBack<TeachingDialogBean> callBack) {
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getNewTeachingPlanDialog(),
                new Relay<TeachingDialogBean>(callBack));
    }

    /**
     * Passes onNext, onError and onCompleted on to the callback as they come.
     */
    private static class Relay<T> extends Subscriber<T> {
        /**
         * Final and set once in the constructor, so every event of this request goes to this one
         * callback.
         */
        private final SimpleMvpCallBack<T> mCallBack;

        Relay(SimpleMvpCallBack<T> callBack) {
            mCallBack = callBack;
        }

        @Override
        public void onCompleted() {
            mCallBack.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            mCallBack.onError(e);
        }

        @Override
        public void onNext(T t) {
            mCallBack.onNext(t);
        }
    }
}
