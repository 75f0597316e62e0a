/*
 * Every method here follows one pattern. It calls a HomeworkModel built in the constructor with
 * its arguments plus an anonymous SimpleMvpCallBack, and in onNext forwards the data to the view
 * if mView is still non-null. The three requests do not depend on one another, so the view may
 * issue them in any order. The subject choices come back as a List of SubjectSelectBean, and both
 * count requests return a HomeworkNumberBean.
 */
package com.zalsator.fdb.mvp.presenter.practice.homework;

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkNumberBean;
import com.zalsator.fdb.model.bean.practice.homework.SubjectSelectBean;
import com.zalsator.fdb.mvp.contract.practice.homework.HomeworkContract;
import com.zalsator.fdb.mvp.model.practice.homework.HomeworkModel;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import java.util.List;

/**
 * Presenter for the homework overview. It loads the subject choices and the homework counts,
 * either for all subjects or narrowed to one subject.
 */
public class HomeworkPresenter extends BaseMvpPresenter<HomeworkContract.View> implements HomeworkContract.Presenter
{

    /**
     * Single model shared by all three requests and never replaced after construction.
     */
    private HomeworkContract.Model mModel;

    public HomeworkPresenter(HomeworkContract.View view)
    {
        super(view);
        mModel = new HomeworkModel();
    }

    @Override
    public void getSubjectList()
    {
        mModel.getSubjectList(new SimpleMvpCallBack<List<SubjectSelectBean>>()
        {
            @Override
            public void onNext(List<SubjectSelectBean> data)
            {
                // A null mView means the result has nowhere to go, so it is dropped.
                if (mView != null)
                    mView.getSubjectListSuc(data);
            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onComplete()
            {

            }
        });
    }

    @Override
    public void getHomeworkNumber(int studentId)
    {
        // Counts for all subjects go to getHomeworkNumberSuc. Counts for a single subject go to
        // getHomeworkNumberBySubjectSuc.
        mModel.getHomeworkNumber(studentId, new SimpleMvpCallBack<HomeworkNumberBean>()
        {
            @Override
            public void onNext(HomeworkNumberBean data)
            {
                // Counts are delivered only while mView is set; otherwise the response is
                // discarded.
                if (mView != null)
                    mView.getHomeworkNumberSuc(data);
            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onComplete()
            {

            }
        });
    }

    @Override
    public void getHomeworkNumberBySubject(int studentId, int subject)
    {
        // Same as getHomeworkNumber but filtered by subject, with its own view callback.
        mModel.getHomeworkNumberBySubject(studentId, subject, new SimpleMvpCallBack<HomeworkNumberBean>()
        {
            @Override
            public void onNext(HomeworkNumberBean data)
            {
                // Same null guard, so the per-subject counts reach only a view that is still set.
                if (mView != null)
                    mView.getHomeworkNumberBySubjectSuc(data);
            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onComplete()
            {

            }
        });
    }
}
