/*
 * Contract for a single argument-free request: the Model fetches a List of ResidueTimeBean through
 * a SimpleMvpCallBack and returns an RxJava Subscription, and the list is delivered to the View's
 * getResidueTimeSuc.
 */
package com.zalsator.fdb.mvp.contract.user;

import com.zalsator.fdb.base.Mvp.BaseMvpModel;
import com.zalsator.fdb.base.Mvp.BaseMvpView;
import com.zalsator.fdb.model.bean.user.ResidueTimeBean;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import java.util.List;

import rx.Subscription;

public interface MineResidueTimeContract {
    interface View extends BaseMvpView {
        void getResidueTimeSuc(List<ResidueTimeBean> data);
    }

    interface Presenter {
        void getResidueTime();
    }

    interface Model extends BaseMvpModel {
        Subscription getResidueTime(SimpleMvpCallBack<List<ResidueTimeBean>> callBack);
    }
}
