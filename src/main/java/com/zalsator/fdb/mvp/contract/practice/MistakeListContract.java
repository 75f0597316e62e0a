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

        void getHomeworkMistakeListSuc(HomeworkListBean data);

        void getHomeworkMistakeListBySubjectSuc(HomeworkListBean data);

    }

    interface Presenter {

        /**
         * Lesson mistakes come back as MistakeListBean, while homework mistakes come back as
         * HomeworkListBean.
         */
        void getLessonMistakeList(int subjectId, int pageNo, int pageSize);

        /**
         * subjectId and subjectIds are separate ints, with subjectId first; a swap compiles
         * silently.
         */
        void getLessonMistakeListBySubject(int subjectId, int subjectIds, int pageNo, int pageSize);

        void getHomeworkMistakeList(int subjectId, int pageNo, int pageSize);

        void getHomeworkMistakeListBySubject(int subjectId, int subjectIds, int pageNo, int pageSize);
    }

    /**
     * Every Model call keeps the Presenter's argument order, with pageNo before pageSize, and ends
     * with the callback.
     */
    interface Model extends BaseMvpModel {
        Subscription getLessonMistakeList(int subjectId, int pageNo, int pageSize, SimpleMvpCallBack<MistakeListBean> callBack);

        Subscription getLessonMistakeListBySubject(int subjectId, int subjectIds, int pageNo, int pageSize, SimpleMvpCallBack<MistakeListBean> callBack);

        Subscription getHomeworkMistakeList(int subjectId, int pageNo, int pageSize, SimpleMvpCallBack<HomeworkListBean> callBack);

        Subscription getHomeworkMistakeListBySubject(int subjectId, int subjectIds, int pageNo, int pageSize, SimpleMvpCallBack<HomeworkListBean> callBack);
    }
}
