package com.zalsator.fdb.mvp.contract.practice.homework;

import com.zalsator.fdb.base.Mvp.BaseMvpModel;
import com.zalsator.fdb.base.Mvp.BaseMvpView;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import rx.Subscription;

public interface HomeworkListContract {
    interface View extends BaseMvpView {
        void getHomeworkListSuc(HomeworkListBean data);
        void getHomeworkListBySubjectSuc(HomeworkListBean data);

    }

    interface Presenter {

        /**
         * The order is pageNo, pageSize, then studentId and status.
         */
        void getHomeworkList(int pageNo, int pageSize, int studentId, int status);

        /**
         * The BySubject form adds subject after status; all five are int, so a misplaced
         * argument still compiles.
         */
        void getHomeworkListBySubject(int pageNo, int pageSize,int studentId, int status, int subject);
    }

    interface Model extends BaseMvpModel {
        Subscription getHomeworkList(int pageNo, int pageSize,int studentId, int status, SimpleMvpCallBack<HomeworkListBean> callBack);

        Subscription getHomeworkListBySubject(int pageNo, int pageSize,int studentId,int status, int subject, SimpleMvpCallBack<HomeworkListBean> callBack);

    }
}
