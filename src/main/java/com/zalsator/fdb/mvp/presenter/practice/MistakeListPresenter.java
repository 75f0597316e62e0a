package com.zalsator.fdb.mvp.presenter.practice;

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkListBean;
import com.zalsator.fdb.model.bean.practice.homework.MistakeListBean;
import com.zalsator.fdb.mvp.contract.practice.MistakeListContract;
import com.zalsator.fdb.mvp.model.practice.MistakeListModel;
import com.zalsator.fdb.request.SimpleMvpCallBack;

/**
 * All four requests follow one pattern. They are not registered with addRequest, results reach the
 * view only when mView is non-null, and failures produce no callback or handleError call.
 */
public class MistakeListPresenter extends BaseMvpPresenter<MistakeListContract.View> implements MistakeListContract.Presenter {

    private MistakeListModel mModel;

    public MistakeListPresenter(MistakeListContract.View view) {
        super(view);
        mModel = new MistakeListModel();
    }

    /**
     * pageNumber, pageRow and replyTimes go to the model unchanged.
     */
    @Override
    public void getHomeworkMistakeList(int pageNumber, int pageRow, int replyTimes) {
        mModel.getHomeworkMistakeList(pageNumber, pageRow, replyTimes, new SimpleMvpCallBack<HomeworkListBean>() {
            @Override
            public void onNext(HomeworkListBean homeworkListBean) {
                if (mView != null) {
                    mView.getHomeworkMistakeListSuc(homeworkListBean);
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
     * Same as getHomeworkMistakeList but filtered by subjectId. The result arrives on its own view
     * callback.
     */
    @Override
    public void getHomeworkMistakeListBySubject(int pageNumber, int pageRow, int replyTimes, int subjectId) {
        mModel.getHomeworkMistakeListBySubject(pageNumber, pageRow, replyTimes, subjectId, new SimpleMvpCallBack<HomeworkListBean>() {
            @Override
            public void onNext(HomeworkListBean homeworkListBean) {
                if (mView != null) {
                    mView.getHomeworkMistakeListBySubjectSuc(homeworkListBean);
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
     * Lesson mistakes come back as a MistakeListBean, not a HomeworkListBean like the homework
     * variants.
     */
    @Override
    public void getLessonMistakeList(int pageNumber, int pageRow, int replyTimes) {
        mModel.getLessonMistakeList(pageNumber, pageRow, replyTimes, new SimpleMvpCallBack<MistakeListBean>() {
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
     * Lesson variant filtered by subjectId, with the same paging parameters passed through.
     */
    @Override
    public void getLessonMistakeListBySubject(int pageNumber, int pageRow, int replyTimes, int subjectId) {
        mModel.getLessonMistakeListBySubject(pageNumber, pageRow, replyTimes, subjectId, new SimpleMvpCallBack<MistakeListBean>() {
            @Override
            public void onNext(MistakeListBean mistakeListBean) {
                if (mView != null) {
                    mView.getLessonMistakeListBySubjectSuc(mistakeListBean);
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
