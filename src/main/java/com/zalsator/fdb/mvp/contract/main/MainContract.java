/*
 * Groups the main screen's four requests (update info, homework number, homework number by subject
 * and contract notice) across View, Presenter and Model. Each Presenter method returns nothing;
 * its Model twin adds a SimpleMvpCallBack whose type matches the View's ...Suc parameter and
 * returns an RxJava Subscription.
 */
package com.zalsator.fdb.mvp.contract.main;

import com.zalsator.fdb.base.Mvp.BaseMvpModel;
import com.zalsator.fdb.base.Mvp.BaseMvpView;
import com.zalsator.fdb.model.bean.main.CrmContractRecordDto;
import com.zalsator.fdb.model.bean.main.UpdateBean;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkNumberBean;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import rx.Subscription;

public interface MainContract {
    interface View extends BaseMvpView {
        void getHomeworkNumberSuc(HomeworkNumberBean data);

        /**
         * getHomeworkNumberSuc and getHomeworkNumberBySubjectSuc both receive HomeworkNumberBean,
         * so the View tells the unfiltered and subject-filtered results apart only by which method
         * is called.
         */
        void getHomeworkNumberBySubjectSuc(HomeworkNumberBean data);

        void getUpdateInfoSuc(UpdateBean data);

        void getContractNoticeSuc(CrmContractRecordDto data);
    }

    interface Presenter {
        void getUpdateInfo(String currentVersion);

        void getHomeworkNumber(int studentId);

        /**
         * The Presenter takes studentId first and subjectId second.
         */
        void getHomeworkNumberBySubject(int studentId, int subjectId);

        void getContractNotice();

    }

    interface Model extends BaseMvpModel {
        Subscription getHomeworkNumber(int studentId, SimpleMvpCallBack<HomeworkNumberBean> callBack);

        /**
         * The Model takes studentId first and subjectId second, as the Presenter does.
         */
        Subscription getHomeworkNumberBySubject(int studentId, int subjectId, SimpleMvpCallBack<HomeworkNumberBean> callBack);

        Subscription getUpdateInfo(String currentVersion, SimpleMvpCallBack<UpdateBean> callBack);

        Subscription getContractNotice(SimpleMvpCallBack<CrmContractRecordDto> callBack);

    }
}
