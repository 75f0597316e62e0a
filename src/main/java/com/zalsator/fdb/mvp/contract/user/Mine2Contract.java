/*
 * Contract for a paged contract list in which the Presenter's isRefresh flag is not passed to the
 * Model, so the Presenter must carry it itself and hand it back to getContractSuc along with the
 * MineContractBeanWarp result.
 */
package com.zalsator.fdb.mvp.contract.user;

import com.zalsator.fdb.base.Mvp.BaseMvpModel;
import com.zalsator.fdb.base.Mvp.BaseMvpView;
import com.zalsator.fdb.model.bean.user.MineContractBeanWarp;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import rx.Subscription;

public interface Mine2Contract {
    interface View extends BaseMvpView {
        void getContractSuc(MineContractBeanWarp data, boolean isRefresh);
    }

    interface Presenter {
        void getContractList(int pageNo, int pageSize,  boolean isRefresh);
    }

    interface Model extends BaseMvpModel {
        Subscription getContractList(int pageNo, int pageSize, SimpleMvpCallBack<MineContractBeanWarp> callBack);
    }
}
