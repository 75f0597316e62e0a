package com.zalsator.fdb.mvp.presenter.course;

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.mvp.contract.course.CourseHomeworkContract;
import com.zalsator.fdb.mvp.model.course.CourseHomeworkModel;
import com.zalsator.fdb.request.SimpleMvpCallBack;

public class CourseHomeworkPresenter extends BaseMvpPresenter<CourseHomeworkContract.View> implements CourseHomeworkContract.Presenter {
    private CourseHomeworkContract.Model mModel;

    public CourseHomeworkPresenter(CourseHomeworkContract.View view) {
        super(view);
        this.mModel = new CourseHomeworkModel();
    }

    @Override
    public void getCourseHomework(int pageIndex, int pageNo, int disciplineId, int subjectId, String name) {
        // The returned Subscription is not kept here.
        mModel.getCourseHomework(pageIndex, pageNo, disciplineId, subjectId, name, new SimpleMvpCallBack<HomeworkListBean>() {
            @Override
            public void onNext(HomeworkListBean bean) {
                // Skips delivery when mView is null, so a result arriving with no view attached is
                // dropped.
                if (mView != null) {
                    mView.getCourseHomeworkSuc(bean);
                }
            }

            // Completion and errors are both ignored. After a failure the view keeps whatever it
            // showed before.
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
