/*
 * Contract for the homework screen: the homework number overall or per subject, plus the subject
 * list. Both counts arrive as HomeworkNumberBean, so the View distinguishes them by callback name.
 * Each Model method adds a matching SimpleMvpCallBack and returns an RxJava Subscription.
 */
package com.zalsator.fdb.mvp.contract.practice.homework;

import com.zalsator.fdb.base.Mvp.BaseMvpModel;
import com.zalsator.fdb.base.Mvp.BaseMvpView;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkNumberBean;
import com.zalsator.fdb.model.bean.practice.homework.SubjectSelectBean;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import java.util.List;

import rx.Subscription;

public interface HomeworkContract {
    interface View extends BaseMvpView {
        void getHomeworkNumberSuc(HomeworkNumberBean data);

        void getHomeworkNumberBySubjectSuc(HomeworkNumberBean data);

        void getSubjectListSuc(List<SubjectSelectBean> data);

    }

    interface Presenter {

        void getHomeworkNumber(int studentId);

        /**
         * studentId precedes subject on both Presenter and Model.
         */
        void getHomeworkNumberBySubject(int studentId,int subject);
        /**
         * Takes no arguments, unlike the two count requests, which need a student id.
         */
        void getSubjectList();

    }

    interface Model extends BaseMvpModel {
        Subscription getHomeworkNumber(int studentId, SimpleMvpCallBack<HomeworkNumberBean> callBack);

        Subscription getHomeworkNumberBySubject(int studentId,int subject, SimpleMvpCallBack<HomeworkNumberBean> callBack);

        Subscription getSubjectList(SimpleMvpCallBack<List<SubjectSelectBean>> callBack);
    }
}
