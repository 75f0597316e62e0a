/*
 * Loads one stage summary by class info id and moves the view through loading, content and error
 * states. The request's Subscription is handed to addRequest. The callback either shows content
 * and then passes on the StageHistory, or shows the error state and passes the throwable to
 * handleError.
 */
package com.zalsator.fdb.mvp.presenter.course;

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter;
import com.zalsator.fdb.model.bean.home.StageHistory;
import com.zalsator.fdb.mvp.contract.course.StageSummaryContract;
import com.zalsator.fdb.mvp.model.course.StageSummaryModel;
import com.zalsator.fdb.request.SimpleMvpCallBack;

public class StageSummaryPresenter extends BaseMvpPresenter<StageSummaryContract.View>
        implements StageSummaryContract.Presenter{
    private StageSummaryContract.Model mModel;

    public StageSummaryPresenter(StageSummaryContract.View view) {
        super(view);
        mModel=new StageSummaryModel();
    }

    @Override
    public void getStageSummaryDetail(int classInfoId) {
        // The view enters its loading state before the request is made; only onNext or onError
        // take it out again, since onComplete does nothing.
        mView.showLoading();
        addRequest(mModel.getStageSummaryDetail(classInfoId, new SimpleMvpCallBack<StageHistory>() {
            @Override
            public void onNext(StageHistory bean) {
                // Content is shown first, so the view is already in its content state when the
                // summary data arrives.
                mView.showContent();
                mView.getStageSummaryDetailSuc(bean);
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
                handleError(e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }
}
