/*
 * Fetches the remaining-time list through a MineResidueTimeModel and drives the view's loading,
 * content and error states around that one request. The request is registered with the base
 * presenter via addRequest.
 */
package com.zalsator.fdb.mvp.presenter.user;

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter;
import com.zalsator.fdb.model.bean.user.ResidueTimeBean;
import com.zalsator.fdb.mvp.contract.user.MineResidueTimeContract;
import com.zalsator.fdb.mvp.model.user.MineResidueTimeModel;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import java.util.List;

public class MineResidueTimePresenter extends BaseMvpPresenter<MineResidueTimeContract.View>
        implements MineResidueTimeContract.Presenter
{

    private MineResidueTimeModel mModel;

    public MineResidueTimePresenter(MineResidueTimeContract.View view)
    {
        super(view);
        mModel = new MineResidueTimeModel();
    }

    @Override
    public void getResidueTime()
    {
        addRequest(mModel.getResidueTime(new SimpleMvpCallBack<List<ResidueTimeBean>>()
        {
            @Override
            public void onNext(List<ResidueTimeBean> data)
            {
                // showContent runs before the data is delivered, so the content area is visible
                // when getResidueTimeSuc fills it.
                mView.showContent();
                mView.getResidueTimeSuc(data);
            }

            @Override
            public void onError(Throwable e)
            {
                // The progress indicator is hidden on both the error path and in onComplete, so it
                // is cleared whichever way the request ends.
                mView.hideLoadingProgress();
                mView.showError();
                handleError(e);
            }

            @Override
            public void onComplete()
            {
                mView.hideLoadingProgress();
            }
        }));
    }
}
