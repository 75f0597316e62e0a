/*
 * Links the view, presenter and model of the teacher evaluation detail screen. Presenter methods
 * name the two requests, one for a detail by id and one for a page of recommended teachers. Model
 * methods carry them out, return an rx Subscription and report through SimpleMvpCallBack. View
 * methods receive the detail and the recommended teachers.
 */
package com.zalsator.fdb.mvp.contract.home;

import com.zalsator.fdb.base.Mvp.BaseMvpModel;
import com.zalsator.fdb.base.Mvp.BaseMvpView;
import com.zalsator.fdb.model.bean.home.RecommendTeacherBean;
import com.zalsator.fdb.model.bean.home.TeacherDagnosisDetailBean;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import rx.Subscription;

/**
 * One teacher's evaluation detail, and the recommended teachers shown with it.
 */
public interface TeacherJudgeDetailConstract {
    interface View extends BaseMvpView {
        void getData(TeacherDagnosisDetailBean data);

        /**
         * The reply may be null.
         */
        void getRecommendTeachersSuc(RecommendTeacherBean data);
    }

    interface Presenter {
        void sendData(int id);

        void getRecommendTeachers(int page, int pageSize);
    }

    interface Model extends BaseMvpModel {
        /**
         * Returning the Subscription lets the caller unsubscribe when the result is no longer
         * wanted.
         */
        Subscription getTeacherJudge(int id, SimpleMvpCallBack<TeacherDagnosisDetailBean> callBack);

        Subscription getRecommendTeachers(int page, int pageSize, SimpleMvpCallBack<RecommendTeacherBean> callBack);
    }
}
