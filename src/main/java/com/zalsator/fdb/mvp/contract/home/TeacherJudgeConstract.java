package com.zalsator.fdb.mvp.contract.home;

import com.zalsator.fdb.base.Mvp.BaseMvpModel;
import com.zalsator.fdb.base.Mvp.BaseMvpView;
import com.zalsator.fdb.model.bean.home.TeacherJudgeListBean;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import rx.Subscription;

/**
 * Teacher evaluation list, loaded page by page.
 */
public interface TeacherJudgeConstract {
    interface View extends BaseMvpView {
        /**
         * One loaded page; pullRefresh is the flag the request was sent with (true: first page
         * again, false: the next page).
         */
        void getData(TeacherJudgeListBean data, boolean pullRefresh);
    }

    interface Presenter {
        void sendData(int page_no, int page_size, boolean pullRefresh);
    }

    interface Model extends BaseMvpModel {
        Subscription getTeacherJudge(int page_no, int page_size, SimpleMvpCallBack<TeacherJudgeListBean> callBack);
    }
}
