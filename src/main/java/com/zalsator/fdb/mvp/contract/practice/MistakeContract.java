/*
 * Contract for the mistake screen's two argument-free lookups: the plain subject list and the
 * lesson-question subject list. Each Presenter call has a Model twin that takes a
 * SimpleMvpCallBack of the list type its View ...Suc method accepts and returns an RxJava
 * Subscription.
 */
package com.zalsator.fdb.mvp.contract.practice;

import com.zalsator.fdb.base.Mvp.BaseMvpModel;
import com.zalsator.fdb.base.Mvp.BaseMvpView;
import com.zalsator.fdb.model.bean.practice.homework.SubjectLessonQuestioinSelectBean;
import com.zalsator.fdb.model.bean.practice.homework.SubjectSelectBean;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import java.util.List;

import rx.Subscription;

public interface MistakeContract {
    interface View extends BaseMvpView {
        void getSubjectListSuc(List<SubjectSelectBean> data);
        void getLessonSubjectListSuc(List<SubjectLessonQuestioinSelectBean> data);

    }

    interface Presenter {

        void getSubjectList();
        void getLessonSubjectList();
    }

    interface Model extends BaseMvpModel {
        Subscription getSubjectList(SimpleMvpCallBack<List<SubjectSelectBean>> callBack);

        Subscription getLessonSubjectList(SimpleMvpCallBack<List<SubjectLessonQuestioinSelectBean>> callBack);
    }
}
