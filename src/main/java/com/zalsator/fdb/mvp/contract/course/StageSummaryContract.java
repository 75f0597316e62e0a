/*
 * Connects the stage learning summary for one course. The Presenter takes a courseId, the Model
 * fetches a StageHistory and returns a Subscription for cancelling the request, and the View
 * receives the result on success.
 */
package com.zalsator.fdb.mvp.contract.course;

import com.zalsator.fdb.base.Mvp.BaseMvpModel;
import com.zalsator.fdb.base.Mvp.BaseMvpView;
import com.zalsator.fdb.model.bean.home.StageHistory;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import rx.Subscription;

/**
 * 课程-课程详情-阶段学情
 */
public interface StageSummaryContract {
    interface View extends BaseMvpView {

        /**
         * 阶段学情回调
         */
        void getStageSummaryDetailSuc(StageHistory stageHistory);
    }

    interface Model extends BaseMvpModel {

        /**
         * 阶段学情
         *
         * @param callBack
         * @return
         */
        Subscription getStageSummaryDetail(int courseId,
                                           SimpleMvpCallBack<StageHistory> callBack);

    }

    interface Presenter {

        /**
         * 获取_阶段学情_列表
         */
        void getStageSummaryDetail(int courseId);
    }
}
