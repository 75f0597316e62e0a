/*
 * Loads the homework screen's subject filter and its counts. Each call hands one ServerApi
 * observable and a relaying anonymous subscriber to HttpUtil and returns the Subscription. The two
 * count calls differ only in the optional subject argument; the subject list is independent of
 * them and needs no student id.
 */
package com.zalsator.fdb.mvp.model.practice.homework;

import com.zalsator.fdb.base.Api.HttpUtil;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkNumberBean;
import com.zalsator.fdb.model.bean.practice.homework.SubjectSelectBean;
import com.zalsator.fdb.mvp.contract.practice.homework.HomeworkContract;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * Homework overview: the student's homework subjects and the per-status counts, for all subjects
 * or one. The single int of the count calls is the student id (as HomeworkFragment passes it).
 */
public class HomeworkModel implements HomeworkContract.Model {

    @Override
    public Subscription getHomeworkNumber(int studentId, final SimpleMvpCallBack<HomeworkNumberBean> callBack) {
        // Makes the same ServerApi.getHomeworkNumber request that PracticeModel.getHomeworkCount
        // makes, with the same result type.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getHomeworkNumber(studentId), new Subscriber<HomeworkNumberBean>() {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // Errors pass straight to the callback. onComplete is not reached after an error,
                // because Rx does not call onCompleted then.
                callBack.onError(e);
            }

            @Override
            public void onNext(HomeworkNumberBean homeworkNumberBean) {
                callBack.onNext(homeworkNumberBean);
            }
        });
    }

    @Override
    public Subscription getHomeworkNumberBySubject(int studentId, int subject, final SimpleMvpCallBack<HomeworkNumberBean> callBack) {
        // subject follows studentId; passing the two ints swapped still compiles and asks for the
        // wrong student.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getHomeworkNumberBySubject(studentId, subject), new Subscriber<HomeworkNumberBean>() {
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
                // The counts arrive as one bean in a single onNext.
                callBack.onNext(homeworkNumberBean);
            }
        });
    }

    @Override
    public Subscription getSubjectList(final SimpleMvpCallBack<List<SubjectSelectBean>> callBack) {
        // Identical to MistakeModel.getSubjectList: the same endpoint and the same
        // SubjectSelectBean list.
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
}
