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
         * The order is subjectId, gradeId, then pageNo and pageSize.
         */
        void getHomeworkList(int subjectId, int gradeId, int pageNo, int pageSize);

        /**
         * The BySubject form inserts subjectIds after gradeId; all five are int, so a misplaced
         * argument still compiles.
         */
        void getHomeworkListBySubject(int subjectId, int gradeId,int subjectIds, int pageNo, int pageSize);
    }

    interface Model extends BaseMvpModel {
        Subscription getHomeworkList(int subjectId, int gradeId,int pageNo, int pageSize, SimpleMvpCallBack<HomeworkListBean> callBack);

        Subscription getHomeworkListBySubject(int subjectId, int gradeId,int subjectIds,int pageNo, int pageSize, SimpleMvpCallBack<HomeworkListBean> callBack);

    }
}
