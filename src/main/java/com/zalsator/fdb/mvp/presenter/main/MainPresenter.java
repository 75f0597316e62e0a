/*
 * Fetches data for the main screen: update info for a version string, a contract notice, and a
 * student's homework counts, either overall or for one subject. Each method wraps a MainModel call
 * in a SimpleMvpCallBack and passes the model's return value to addRequest. The result goes to a
 * matching Suc method on mView. On failure the callback calls showError and then handleError. None
 * of the four methods touches a loading indicator, so every onComplete is empty.
 */
package com.zalsator.fdb.mvp.presenter.main;

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter;
import com.zalsator.fdb.model.bean.main.CrmContractRecordDto;
import com.zalsator.fdb.model.bean.main.UpdateBean;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkNumberBean;
import com.zalsator.fdb.mvp.contract.main.MainContract;
import com.zalsator.fdb.mvp.model.main.MainModel;
import com.zalsator.fdb.request.SimpleMvpCallBack;

public class MainPresenter extends BaseMvpPresenter<MainContract.View> implements MainContract.Presenter {

    private MainContract.Model mModel;

    public MainPresenter(MainContract.View rootView) {
        super(rootView);
        mModel = new MainModel();
    }

    /**
     * No comparison with the installed version happens here; the UpdateBean reaches
     * getUpdateInfoSuc untouched, and version is sent as given.
     */
    @Override
    public void getUpdateInfo(String version) {
        addRequest(
            mModel.getUpdateInfo(version, new SimpleMvpCallBack<UpdateBean>() {
                @Override
                public void onNext(UpdateBean updateBean) {
                    mView.getUpdateInfoSuc(updateBean);
                }

                @Override
                public void onError(Throwable throwable) {
                    mView.showError();
                    handleError(throwable);
                }

                @Override
                public void onComplete() {

                }
            })
        );
    }

    /**
     * Takes no arguments; the CrmContractRecordDto is forwarded to getContractNoticeSuc as
     * received.
     */
    @Override
    public void getContractNotice() {
        addRequest(
            mModel.getContractNotice(new SimpleMvpCallBack<CrmContractRecordDto>() {
                @Override
                public void onNext(CrmContractRecordDto crmContractRecordDto) {
                    mView.getContractNoticeSuc(crmContractRecordDto);
                }

                @Override
                public void onError(Throwable throwable) {
                    mView.showError();
                    handleError(throwable);
                }

                @Override
                public void onComplete() {

                }
            })
        );
    }

    /**
     * Sends no subject, unlike getHomeworkNumberBySubject. Both methods yield a
     * HomeworkNumberBean, but each arrives on its own view callback, so the view can tell the two
     * results apart.
     */
    @Override
    public void getHomeworkNumber(int studentId) {
        addRequest(
            mModel.getHomeworkNumber(studentId, new SimpleMvpCallBack<HomeworkNumberBean>() {
                @Override
                public void onNext(HomeworkNumberBean homeworkNumberBean) {
                    mView.getHomeworkNumberSuc(homeworkNumberBean);
                }

                @Override
                public void onError(Throwable throwable) {
                    mView.showError();
                    handleError(throwable);
                }

                @Override
                public void onComplete() {

                }
            })
        );
    }

    /**
     * studentId and subjectId are forwarded in that order; since both are int, swapping them would
     * still compile.
     */
    @Override
    public void getHomeworkNumberBySubject(int studentId, int subjectId) {
        addRequest(
            mModel.getHomeworkNumberBySubject(studentId, subjectId, new SimpleMvpCallBack<HomeworkNumberBean>() {
                @Override
                public void onNext(HomeworkNumberBean homeworkNumberBean) {
                    mView.getHomeworkNumberBySubjectSuc(homeworkNumberBean);
                }

                @Override
                public void onError(Throwable throwable) {
                    mView.showError();
                    handleError(throwable);
                }

                @Override
                public void onComplete() {

                }
            })
        );
    }

}
