/*
 * Contract for paged mistake lists, split into lesson mistakes, returned as MistakeListBean, and
 * homework mistakes, returned as HomeworkListBean, each with an optional subject filter. Presenter
 * and Model share the pageNo, pageSize, studentId order, with subject appended last in the
 * BySubject forms. Model methods add a SimpleMvpCallBack and return an RxJava Subscription.
 */
package com.zalsator.fdb.mvp.contract.practice;

import com.zalsator.fdb.base.Mvp.BaseMvpModel;
import com.zalsator.fdb.base.Mvp.BaseMvpView;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.model.bean.practice.homework.MistakeListBean;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import rx.Subscription;

public interface MistakeListContract {
    interface View extends BaseMvpView {
        void getLessonMistakeListSuc(MistakeListBean data);

        void getLessonMistakeListBySubjectSuc(MistakeListBean data);

        /**
         * Homework mistakes use HomeworkListBean rather than MistakeListBean, so this View
         * receives two different result types.
         */
        void getHomeworkMistakeListSuc(HomeworkListBean data);

        void getHomeworkMistakeListBySubjectSuc(HomeworkListBean data);

    }

    interface Presenter {

        void getLessonMistakeList(int pageNo, int pageSize, int studentId);

        /**
         * studentId and subject are separate ints, with studentId first; a swap compiles
         * silently.
         */
        void getLessonMistakeListBySubject(int pageNo, int pageSize, int studentId, int subject);

        /**
         * Takes the same three leading ints as getLessonMistakeList; only the method name selects
         * homework mistakes over lesson mistakes.
         */
        void getHomeworkMistakeList(int pageNo, int pageSize, int studentId);

        void getHomeworkMistakeListBySubject(int pageNo, int pageSize, int studentId, int subject);
    }

    interface Model extends BaseMvpModel {
        Subscription getLessonMistakeList(int pageNo, int pageSize, int studentId, SimpleMvpCallBack<MistakeListBean> callBack);

        Subscription getLessonMistakeListBySubject(int pageNo, int pageSize, int studentId, int subject, SimpleMvpCallBack<MistakeListBean> callBack);

        Subscription getHomeworkMistakeList(int pageNo, int pageSize, int studentId, SimpleMvpCallBack<HomeworkListBean> callBack);

        Subscription getHomeworkMistakeListBySubject(int pageNo, int pageSize, int studentId, int subject, SimpleMvpCallBack<HomeworkListBean> callBack);
    }
}
