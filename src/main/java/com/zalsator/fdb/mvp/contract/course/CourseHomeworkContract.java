/*
 * Ties the course homework list screen together. The Presenter takes paging, student, status and
 * lesson token arguments, the Model runs the request and reports a HomeworkListBean through a
 * SimpleMvpCallBack, and the View receives the list on success.
 */
package com.zalsator.fdb.mvp.contract.course;

import com.zalsator.fdb.base.Mvp.BaseMvpModel;
import com.zalsator.fdb.base.Mvp.BaseMvpView;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import rx.Subscription;

/**
 * 课堂作业
 */
public interface CourseHomeworkContract {
    interface View extends BaseMvpView {

        /**
         * 成功回调
         */
        void getCourseHomeworkSuc(HomeworkListBean homework);
    }

    /**
     * The returned Subscription lets the caller unsubscribe.
     */
    interface Model extends BaseMvpModel {

        /**
         * 获取课堂作业列表
         *
         * @param callBack
         * @return
         */
        Subscription getCourseHomework(int pageNo, int pageSize,
                                       int studentId, int status, String lessonToken,
                                       SimpleMvpCallBack<HomeworkListBean> callBack);

    }

    /**
     * Presenter.getCourseHomework mirrors the Model method minus the callback and Subscription, so
     * the caller of this method never sees the Subscription.
     */
    interface Presenter {

        /**
         * 获取_课堂作业_列表
         *
         * @param pageNo
         * @param pageSize
         * @param studentId
         * @param status
         */
        void getCourseHomework(int pageNo, int pageSize, int studentId, int status, String lessonToken);
    }
}
