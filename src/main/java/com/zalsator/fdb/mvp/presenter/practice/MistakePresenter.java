/*
 * Loads two subject lists from MistakeModel, one of SubjectSelectBean and one of
 * SubjectLessonQuestioinSelectBean. Each list is delivered to its own view callback, only when
 * mView is non-null. Errors and completion are ignored, and neither call goes through addRequest.
 */
package com.zalsator.fdb.mvp.presenter.practice;

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter;
import com.zalsator.fdb.model.bean.practice.homework.SubjectLessonQuestioinSelectBean;
import com.zalsator.fdb.model.bean.practice.homework.SubjectSelectBean;
import com.zalsator.fdb.mvp.contract.practice.MistakeContract;
import com.zalsator.fdb.mvp.model.practice.MistakeModel;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import java.util.List;

public class MistakePresenter extends BaseMvpPresenter<MistakeContract.View> implements MistakeContract.Presenter {

    private MistakeModel mModel;

    public MistakePresenter(MistakeContract.View view) {
        super(view);
        mModel = new MistakeModel();
    }

    @Override
    public void getSubjectList() {
        // The list reaches getSubjectListSuc as received, and only if a view is still attached.
        mModel.getSubjectList(new SimpleMvpCallBack<List<SubjectSelectBean>>() {
            @Override
            public void onNext(List<SubjectSelectBean> list) {
                if (mView != null) {
                    mView.getSubjectListSuc(list);
                }
            }

            // A failure leaves the view without any callback, and handleError is not called
            // either.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getLessonSubjectList() {
        // Takes no parameters, as getSubjectList does, but the list arrives on
        // getLessonSubjectListSuc instead.
        mModel.getLessonSubjectList(new SimpleMvpCallBack<List<SubjectLessonQuestioinSelectBean>>() {
            @Override
            public void onNext(List<SubjectLessonQuestioinSelectBean> list) {
                if (mView != null) {
                    mView.getLessonSubjectListSuc(list);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
