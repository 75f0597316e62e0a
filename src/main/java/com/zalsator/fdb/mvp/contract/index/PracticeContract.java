/*
 * Defines the MVP contract for one homework-count request: the Presenter takes a student id, and
 * the Model makes the call with that id and a SimpleMvpCallBack of HomeworkNumberBean, returning
 * an RxJava Subscription that can cancel it.
 */
package com.zalsator.fdb.mvp.contract.index;

import com.zalsator.fdb.base.Mvp.BaseMvpModel;
import com.zalsator.fdb.base.Mvp.BaseMvpView;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkNumberBean;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import rx.Subscription;

/**
 * The homework count is requested by the student id and delivered to getHomeworkCountSuc.
 */
public interface PracticeContract {
    interface View extends BaseMvpView {
        void getHomeworkCountSuc(HomeworkNumberBean data);

    }

    interface Presenter {

        void getHomeworkCount(int studentId);

    }

    interface Model extends BaseMvpModel {
        Subscription getHomeworkCount(int studentId, SimpleMvpCallBack<HomeworkNumberBean> callBack);

    }
}
