/*
 * Presenter that creates a TeachingPlanModel in its constructor and builds on BasePresenter, not
 * the BaseMvpPresenter used by the other presenters, with the given view.
 */
package com.zalsator.fdb.mvp.presenter.home;

import com.zalsator.fdb.base.BasePresenter;
import com.zalsator.fdb.mvp.contract.home.TeachingPlanConstruct;
import com.zalsator.fdb.mvp.model.home.TeachingPlanModel;

public class TeachingPlanPresenter  extends BasePresenter<TeachingPlanConstruct.View> implements TeachingPlanConstruct.Presenter {
    private TeachingPlanModel module;
    public TeachingPlanPresenter(TeachingPlanConstruct.View rootView) {
        super(rootView);
        module=new TeachingPlanModel();
    }

    @Override
    public void getTeachingPlanSubject() {

    }


}
