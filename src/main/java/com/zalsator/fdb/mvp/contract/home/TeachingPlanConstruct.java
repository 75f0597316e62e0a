/*
 * Links the teaching plan subject screen to its data source; its Model extends no base interface
 * and returns an rx Subscriber rather than a Subscription.
 */
package com.zalsator.fdb.mvp.contract.home;

import com.zalsator.fdb.base.BaseView;
import com.zalsator.fdb.model.bean.course.TeachingPlanSubjectsBean;
import com.zalsator.fdb.request.SimpleCallBack;

import rx.Subscriber;

public interface TeachingPlanConstruct {
    interface View extends BaseView {
        void getTeachingPlanSubjecSuc(TeachingPlanSubjectsBean data);
    }

    interface Presenter {
        void getTeachingPlanSubject();
    }

    interface Model {
        Subscriber getSubject(SimpleCallBack<TeachingPlanSubjectsBean> callBack);
    }
}
