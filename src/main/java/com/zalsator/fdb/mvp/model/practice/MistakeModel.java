/*
 * Two subject lists for the mistake book's filter, each fetched by handing a ServerApi observable
 * and a relaying anonymous subscriber to HttpUtil. The calls are independent and take no
 * arguments. Each returns its own Subscription, so either can be cancelled alone.
 */
package com.zalsator.fdb.mvp.model.practice;

import com.zalsator.fdb.base.Api.HttpUtil;
import com.zalsator.fdb.model.bean.practice.homework.SubjectLessonQuestioinSelectBean;
import com.zalsator.fdb.model.bean.practice.homework.SubjectSelectBean;
import com.zalsator.fdb.mvp.contract.practice.MistakeContract;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * Subject filters of the mistake book: the student's homework subjects and the subjects that have
 * question-bank mistakes (two different subject-code tables).
 */
public class MistakeModel implements MistakeContract.Model {

    @Override
    public Subscription getSubjectList(final SimpleMvpCallBack<List<SubjectSelectBean>> callBack) {
        // Calls the same ServerApi.getSubjectList that HomeworkModel.getSubjectList uses, with the
        // same SubjectSelectBean result.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getSubjectList(), new Subscriber<List<SubjectSelectBean>>() {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onNext(List<SubjectSelectBean> list) {
                callBack.onNext(list);
            }
        });
    }

    @Override
    public Subscription getLessonSubjectList(final SimpleMvpCallBack<List<SubjectLessonQuestioinSelectBean>> callBack) {
        // This uses a separate endpoint and bean type from getSubjectList, so its codes are not
        // interchangeable with that list's as filters.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getLessonSubjectList(), new Subscriber<List<SubjectLessonQuestioinSelectBean>>() {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onNext(List<SubjectLessonQuestioinSelectBean> list) {
                // The whole list arrives in one onNext, and an empty list is passed on as is.
                callBack.onNext(list);
            }
        });
    }
}
