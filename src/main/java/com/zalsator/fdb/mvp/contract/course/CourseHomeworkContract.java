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
     * The parameter order differs from Presenter.getCourseHomework: paging comes first here, and
     * the course and lesson ids come first there. All of them are ints, so a swapped call still
     * compiles. The returned Subscription lets the caller unsubscribe.
     */
    interface Model extends BaseMvpModel {

        /**
         * 获取课堂作业列表
         *
         * @param callBack
         * @return
         */
        Subscription getCourseHomework(int pageIndex, int pageSize,
                                       int courseId, int lessonId, String qiniuToken,
                                       SimpleMvpCallBack<HomeworkListBean> callBack);

    }

    interface Presenter {

        /**
         * 获取_课堂作业_列表
         *
         * @param courseId
         * @param lessonId
         * @param pageIndex
         * @param pageSize
         */
        void getCourseHomework(int courseId, int lessonId, int pageIndex, int pageSize, String token);
    }
}
