/*
 * Loads one page of the user's contract list through a MineCotractModel and reports success or
 * failure to the view. The object returned by the model call is registered with the base presenter
 * through addRequest.
 */
package com.zalsator.fdb.mvp.presenter.user;

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter;
import com.zalsator.fdb.model.bean.user.MineContractBeanWarp;
import com.zalsator.fdb.mvp.contract.user.Mine2Contract;
import com.zalsator.fdb.mvp.model.user.MineCotractModel;
import com.zalsator.fdb.request.SimpleMvpCallBack;

public class MineContractPresenter extends BaseMvpPresenter<Mine2Contract.View> implements Mine2Contract.Presenter
{

    private Mine2Contract.Model mModel;

    public MineContractPresenter(Mine2Contract.View view)
    {
        super(view);
        mModel = new MineCotractModel();
    }

    @Override
    public void getContractList(int pageNum, int pageSize, final boolean isPullDownToRefresh)
    {
        // isPullDownToRefresh is not sent to the model. The callback captures it and hands it back
        // with the data, so the view knows which kind of load produced the page.
        addRequest(mModel.getContractList(pageNum, pageSize, new SimpleMvpCallBack<MineContractBeanWarp>()
        {
            @Override
            public void onNext(MineContractBeanWarp data)
            {
                mView.getContractSuc(data, isPullDownToRefresh);
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
                // The view is switched to its error state before handleError receives the
                // exception.
                handleError(e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

}
