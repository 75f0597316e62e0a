/*
 * Passes video lookups and playback bookkeeping from the view straight to a VedioModel created in
 * the constructor. Lookups return their result directly, with no callbacks and no addRequest.
 */
package com.zalsator.fdb.mvp.presenter.home;

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter;
import com.zalsator.fdb.model.bean.whiteboard.VedioBean;
import com.zalsator.fdb.mvp.contract.home.VedioContract;
import com.zalsator.fdb.mvp.model.home.VedioModel;

public class VedioPresenter extends BaseMvpPresenter<VedioContract.View> implements VedioContract.Presenter{
    private VedioContract.Model mModel;
    public VedioPresenter(VedioContract.View view) {
        super(view);
        mModel = new VedioModel();
    }

    @Override
    public VedioBean getVedioBeanById(long vedioId) {
        return mModel.getVedioBeanById(vedioId);
    }

    @Override
    public void setVedioStatusComplete(VedioBean vedioBean) {
        mModel.setVedioStatusComplete(vedioBean);
    }

    @Override
    public void recordVedioDuration(VedioBean vedioBean, int durationMillis) {
        mModel.recordVedioDuration(vedioBean,durationMillis);
    }
}
