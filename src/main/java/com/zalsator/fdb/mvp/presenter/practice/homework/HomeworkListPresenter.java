/*
 * Forwards homework-list requests from the view to a HomeworkListModel and hands each loaded
 * HomeworkListBean back to the view. The presenter owns one model, created in its constructor.
 * Each public method passes its arguments straight through and supplies an anonymous
 * SimpleMvpCallBack whose onNext picks the view method. The plain list and the subject-filtered
 * list arrive on different view callbacks, so the view can tell them apart.
 */
package com.zalsator.fdb.mvp.presenter.practice.homework;

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.mvp.contract.practice.homework.HomeworkListContract;
import com.zalsator.fdb.mvp.model.practice.homework.HomeworkListModel;
import com.zalsator.fdb.request.SimpleMvpCallBack;

public class HomeworkListPresenter extends BaseMvpPresenter<HomeworkListContract.View> implements HomeworkListContract.Presenter
{

    /**
     * Created once in the constructor and reused for every request this presenter makes.
     */
    private HomeworkListContract.Model mModel;

    public HomeworkListPresenter(HomeworkListContract.View view)
    {
        super(view);
        mModel = new HomeworkListModel();
    }

    @Override
    public void getHomeworkList(int pageNo, int pageSize, int studentId, int status)
    {
        mModel.getHomeworkList(pageNo, pageSize, studentId, status, new SimpleMvpCallBack<HomeworkListBean>()
        {
            @Override
            public void onNext(HomeworkListBean data)
            {
                // If mView is null when the response arrives, the data is dropped rather than
                // dereferencing null.
                if (mView != null)
                    mView.getHomeworkListSuc(data);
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
    public void getHomeworkListBySubject(int pageNo, int pageSize, int studentId, int status, final int subject)
    {
        // Takes the same paging and filter arguments as getHomeworkList, plus subject. The
        // result goes to a separate view method, getHomeworkListBySubjectSuc.
        mModel.getHomeworkListBySubject(pageNo, pageSize, studentId, status, subject, new SimpleMvpCallBack<HomeworkListBean>()
        {
            @Override
            public void onNext(HomeworkListBean data)
            {
                // Same null guard as the plain list, so a late subject-filtered result is dropped
                // when no view is set.
                if (mView != null)
                    mView.getHomeworkListBySubjectSuc(data);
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
