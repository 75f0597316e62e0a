package com.zalsator.fdb.mvp.presenter.index;

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkNumberBean;
import com.zalsator.fdb.mvp.contract.index.PracticeContract;
import com.zalsator.fdb.mvp.model.index.PracticeModel;
import com.zalsator.fdb.request.SimpleMvpCallBack;

/**
 * Presenter for the practice tab. Its single request is passed to addRequest.
 */
public class PracticePresenter extends BaseMvpPresenter<PracticeContract.View> implements PracticeContract.Presenter {

    private PracticeModel mModel;

    public PracticePresenter(PracticeContract.View view) {
        super(view);
        mModel = new PracticeModel();
    }

    @Override
    public void getHomeworkCount(int studentId) {
        // mView is null-checked before use, as results may come after detachView.
        // A failure produces no view callback at all.
        addRequest(mModel.getHomeworkCount(studentId, new SimpleMvpCallBack<HomeworkNumberBean>() {
            @Override
            public void onNext(HomeworkNumberBean homeworkNumberBean) {
                if (mView != null) {
                    mView.getHomeworkCountSuc(homeworkNumberBean);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        }));
    }

}
