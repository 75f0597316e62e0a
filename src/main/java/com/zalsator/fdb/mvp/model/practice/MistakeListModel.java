/*
 * Four paged mistake queries, two per source, each with a plain and a subject-filtered form. The
 * homework pair adds the two class constants, so callers never supply status or type; the lesson
 * pair sends only paging, student and subject. Every method relays events through its own
 * anonymous subscriber and returns HttpUtil's Subscription.
 */
package com.zalsator.fdb.mvp.model.practice;

import com.zalsator.fdb.base.Api.HttpUtil;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.model.bean.practice.homework.MistakeListBean;
import com.zalsator.fdb.mvp.contract.practice.MistakeListContract;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import rx.Subscriber;
import rx.Subscription;

/**
 * Paged mistake lists. The ints come in the order MistakeListFragment passes them: page number,
 * page size, student id and, for the BySubject forms, the subject.
 * Homework mistakes use the homework list endpoint narrowed by
 * {@link #STATUS_CORRECTED} and {@link #TYPE_MISTAKE}; question-bank mistakes have their own
 * endpoint.
 */
public class MistakeListModel implements MistakeListContract.Model {

    /**
     * Homework status "已批改": only corrected homework has right and wrong answers.
     */
    public static final int STATUS_CORRECTED = 3;

    /**
     * Sent as "type": asks for the homework that has wrong answers (wrongCount > 0).
     */
    public static final int TYPE_MISTAKE = 1;

    @Override
    public Subscription getLessonMistakeList(int pageNo, int pageSize, int studentId, final SimpleMvpCallBack<MistakeListBean> callBack) {
        // Question-bank mistakes send only paging and the student id, with no status or type
        // filter.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getMistakeList(pageNo, pageSize, studentId), new Subscriber<MistakeListBean>() {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // Errors from either source reach the callback unchanged; nothing in this class
                // retries or maps them.
                callBack.onError(e);
            }

            @Override
            public void onNext(MistakeListBean mistakeListBean) {
                callBack.onNext(mistakeListBean);
            }
        });
    }

    @Override
    public Subscription getLessonMistakeListBySubject(int pageNo, int pageSize, int studentId, int subject, final SimpleMvpCallBack<MistakeListBean> callBack) {
        // Subject goes last, right after the student id; otherwise the request matches
        // getLessonMistakeList.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getMistakeListBySubject(pageNo, pageSize, studentId, subject), new Subscriber<MistakeListBean>() {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onNext(MistakeListBean mistakeListBean) {
                callBack.onNext(mistakeListBean);
            }
        });
    }

    @Override
    public Subscription getHomeworkMistakeList(int pageNo, int pageSize, int studentId, final SimpleMvpCallBack<HomeworkListBean> callBack) {
        // For example, getHomeworkMistakeList(1, 10, 42, cb) sends (1, 10, 42, 3, 1): page 1 of
        // size 10 for student 42, corrected homework only, with wrong answers.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getHomeworkMistakeList(pageNo, pageSize, studentId,
                STATUS_CORRECTED, TYPE_MISTAKE), new Subscriber<HomeworkListBean>() {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onNext(HomeworkListBean homeworkListBean) {
                // The result type is HomeworkListBean, the same type the homework list screens
                // receive, not MistakeListBean.
                callBack.onNext(homeworkListBean);
            }
        });
    }

    @Override
    public Subscription getHomeworkMistakeListBySubject(int pageNo, int pageSize, int studentId, int subject, final SimpleMvpCallBack<HomeworkListBean> callBack) {
        // Subject comes after the two constants here, unlike getLessonMistakeListBySubject, where
        // it follows the student id. The order matters because all six arguments are ints.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getHomeworkMistakeListBySubject(pageNo, pageSize, studentId,
                STATUS_CORRECTED, TYPE_MISTAKE, subject), new Subscriber<HomeworkListBean>() {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onNext(HomeworkListBean homeworkListBean) {
                callBack.onNext(homeworkListBean);
            }
        });
    }
}
