package com.zalsator.fdb.mvp.model.index;

import com.zalsator.fdb.base.Api.HttpUtil;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkNumberBean;
import com.zalsator.fdb.mvp.contract.index.PracticeContract;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import rx.Subscriber;
import rx.Subscription;

/**
 * The practice tab's homework count.
 */
public class PracticeModel implements PracticeContract.Model {

    /**
     * studentId is the id the caller passes (PracticeFragment sends the user's id); the count
     * comes from ServerApi.getHomeworkNumber, and its events reach the callback unchanged.
     */
    @Override
    public Subscription getHomeworkCount(int studentId, final SimpleMvpCallBack<HomeworkNumberBean> callBack) {
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getHomeworkNumber(studentId), new Subscriber<HomeworkNumberBean>() {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onNext(HomeworkNumberBean homeworkNumberBean) {
                callBack.onNext(homeworkNumberBean);
            }
        });
    }
}
