/*
 * Teaching-plan model whose getSubject starts no request, does not use the callback, and returns
 * null.
 */
package com.zalsator.fdb.mvp.model.home;

import com.zalsator.fdb.model.bean.course.TeachingPlanSubjectsBean;
import com.zalsator.fdb.mvp.contract.home.TeachingPlanConstruct;
import com.zalsator.fdb.request.SimpleCallBack;

import rx.Subscriber;

public class TeachingPlanModel implements TeachingPlanConstruct.Model {

    @Override
    public Subscriber getSubject(SimpleCallBack<TeachingPlanSubjectsBean> callBack) {
        return null;
    }
}
