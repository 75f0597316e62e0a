/*
 * Pages through a student's mistake lists in two families, each either across all subjects or
 * filtered by one: homework mistakes as HomeworkListBean, and lesson mistakes as MistakeListBean.
 * The four methods pass their arguments straight to MistakeListModel. Each page goes to a distinct
 * Suc view callback, guarded by a null check on mView. No method here keeps paging state, touches
 * a loading indicator or goes through addRequest, and every onError and onComplete is empty.
 */
package com.zalsator.fdb.mvp.presenter.practice;

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.model.bean.practice.homework.MistakeListBean;
import com.zalsator.fdb.mvp.contract.practice.MistakeListContract;
import com.zalsator.fdb.mvp.model.practice.MistakeListModel;
import com.zalsator.fdb.request.SimpleMvpCallBack;

public class MistakeListPresenter extends BaseMvpPresenter<MistakeListContract.View> implements MistakeListContract.Presenter {

    private MistakeListModel mModel;

    public MistakeListPresenter(MistakeListContract.View view) {
        super(view);
        mModel = new MistakeListModel();
    }

    /**
     * pageNo, pageSize and studentId go to the model unchanged.
     */
    @Override
    public void getHomeworkMistakeList(int pageNo, int pageSize, int studentId) {
        // No paging state is kept; the caller supplies pageNo for each page it wants, and each
        // response replaces nothing here.
        mModel.getHomeworkMistakeList(pageNo, pageSize, studentId, new SimpleMvpCallBack<HomeworkListBean>() {
            @Override
            public void onNext(HomeworkListBean homeworkListBean) {
                if (mView != null) {
                    mView.getHomeworkMistakeListSuc(homeworkListBean);
                }
            }

            // A failed request reaches neither the view nor handleError, so the view gets no
            // signal at all on failure.
            @Override
            public void onError(Throwable throwable) {

            }

            // Completion is ignored too; the view learns of a loaded page only through onNext.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same as getHomeworkMistakeList but filtered by subject. The result arrives on its own view
     * callback.
     */
    @Override
    public void getHomeworkMistakeListBySubject(int pageNo, int pageSize, int studentId, int subject) {
        mModel.getHomeworkMistakeListBySubject(pageNo, pageSize, studentId, subject, new SimpleMvpCallBack<HomeworkListBean>() {
            @Override
            public void onNext(HomeworkListBean homeworkListBean) {
                if (mView != null) {
                    mView.getHomeworkMistakeListBySubjectSuc(homeworkListBean);
                }
            }

            // As in the unfiltered variant, errors are dropped without a view callback.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getLessonMistakeList(int pageNo, int pageSize, int studentId) {
        // Yields MistakeListBean rather than HomeworkListBean, so lesson pages and homework pages
        // reach separate view callbacks and cannot be confused.
        mModel.getLessonMistakeList(pageNo, pageSize, studentId, new SimpleMvpCallBack<MistakeListBean>() {
            @Override
            public void onNext(MistakeListBean mistakeListBean) {
                if (mView != null) {
                    mView.getLessonMistakeListSuc(mistakeListBean);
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

    /**
     * Lesson variant filtered by subject, with the same paging parameters passed through.
     */
    @Override
    public void getLessonMistakeListBySubject(int pageNo, int pageSize, int studentId, int subject) {
        // subject comes fourth, after studentId; all four are ints, so a swapped order would
        // compile and send wrong values.
        mModel.getLessonMistakeListBySubject(pageNo, pageSize, studentId, subject, new SimpleMvpCallBack<MistakeListBean>() {
            @Override
            public void onNext(MistakeListBean mistakeListBean) {
                if (mView != null) {
                    mView.getLessonMistakeListBySubjectSuc(mistakeListBean);
                }
            }

            // Errors are dropped here as in the other three methods.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
