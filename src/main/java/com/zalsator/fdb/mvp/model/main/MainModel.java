/*
 * Wraps four server calls in one pattern: build the API call from MyRequest, subscribe through
 * HttpUtil, and forward each event to a SimpleMvpCallBack. The calls fetch update info, the
 * contract notice, the homework count, and the homework count by subject. Each method returns the
 * Subscription so the caller can cancel the request. Per RxJava, the callback gets onNext with the
 * parsed result followed by onComplete, or onError when the call fails.
 */
package com.zalsator.fdb.mvp.model.main;

import com.zalsator.fdb.base.Api.HttpUtil;
import com.zalsator.fdb.model.bean.main.CrmContractRecordDto;
import com.zalsator.fdb.model.bean.main.UpdateBean;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkNumberBean;
import com.zalsator.fdb.mvp.contract.main.MainContract;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import rx.Subscriber;
import rx.Subscription;

public class MainModel implements MainContract.Model{
    @Override
    public Subscription getUpdateInfo(String sourceVersion, final SimpleMvpCallBack<UpdateBean> simpleMvpCallBack) {
        // sourceVersion goes to the update-info endpoint unchanged, and whatever UpdateBean the
        // server returns reaches simpleMvpCallBack.onNext.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getUpdateInfo(sourceVersion), new Subscriber<UpdateBean>() {
            @Override
            public void onCompleted() {
                simpleMvpCallBack.onComplete();
            }

            // The throwable is passed on as received, with no wrapping or retry, so handling
            // failures is left to the caller's callback.
            @Override
            public void onError(Throwable e) {
                simpleMvpCallBack.onError(e);
            }

            @Override
            public void onNext(UpdateBean updateBean) {
                simpleMvpCallBack.onNext(updateBean);
            }
        });
    }

    @Override
    public Subscription getContractNotice(final SimpleMvpCallBack<CrmContractRecordDto> simpleMvpCallBack) {
        // Sends no parameters of its own; the result arrives as a CrmContractRecordDto.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getContractNotice(), new Subscriber<CrmContractRecordDto>() {
            @Override
            public void onCompleted() {
                simpleMvpCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                simpleMvpCallBack.onError(e);
            }

            @Override
            public void onNext(CrmContractRecordDto crmContractRecordDto) {
                simpleMvpCallBack.onNext(crmContractRecordDto);
            }
        });
    }

    @Override
    public Subscription getHomeworkNumber(int studentId, final SimpleMvpCallBack<HomeworkNumberBean> simpleMvpCallBack) {
        // Gives the same HomeworkNumberBean result type as getHomeworkNumberBySubject below, which
        // adds subjectId to the request.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getHomeworkNumber(studentId), new Subscriber<HomeworkNumberBean>() {
            @Override
            public void onCompleted() {
                simpleMvpCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                simpleMvpCallBack.onError(e);
            }

            @Override
            public void onNext(HomeworkNumberBean homeworkNumberBean) {
                simpleMvpCallBack.onNext(homeworkNumberBean);
            }
        });
    }

    @Override
    public Subscription getHomeworkNumberBySubject(int studentId, int subjectId, final SimpleMvpCallBack<HomeworkNumberBean> simpleMvpCallBack) {
        // studentId and subjectId are passed to the API method in that order.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getHomeworkNumberBySubject(studentId,subjectId), new Subscriber<HomeworkNumberBean>() {
            @Override
            public void onCompleted() {
                simpleMvpCallBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                simpleMvpCallBack.onError(e);
            }

            @Override
            public void onNext(HomeworkNumberBean homeworkNumberBean) {
                simpleMvpCallBack.onNext(homeworkNumberBean);
            }
        });
    }
}
