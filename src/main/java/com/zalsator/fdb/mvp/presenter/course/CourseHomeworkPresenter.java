package com.zalsator.fdb.mvp.presenter.course;

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.mvp.contract.course.CourseHomeworkContract;
import com.zalsator.fdb.mvp.model.course.CourseHomeworkModel;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import rx.Subscription;

public class CourseHomeworkPresenter extends BaseMvpPresenter<CourseHomeworkContract.View> implements CourseHomeworkContract.Presenter {
    private CourseHomeworkContract.Model mModel;
    /**
     * The request in flight. A new request cancels it, so the late page of a load-more never
     * lands in the list that a refresh started over.
     */
    private Subscription mRequest;

    public CourseHomeworkPresenter(CourseHomeworkContract.View view) {
        super(view);
        this.mModel = new CourseHomeworkModel();
    }

    @Override
    public void getCourseHomework(int pageNo, int pageSize, int studentId, int status, String lessonToken) {
        if (mRequest != null) {
            mRequest.unsubscribe();
        }
        mRequest = mModel.getCourseHomework(pageNo, pageSize, studentId, status, lessonToken, new SimpleMvpCallBack<HomeworkListBean>() {
            @Override
            public void onNext(HomeworkListBean bean) {
                // Skips delivery when mView is null, so a result arriving with no view attached is
                // dropped.
                if (mView != null) {
                    mView.getCourseHomeworkSuc(bean);
                }
            }

            // Completion is ignored. A failure is handed to the view's error state and to
            // handleError.
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.showError();
                }
                handleError(e);
            }
        });
    }
}
