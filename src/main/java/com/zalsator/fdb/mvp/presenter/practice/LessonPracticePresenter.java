/*
 * Loads the lesson-practice option list and, for the given pharseId, subjectId, gradeId and
 * editionId, the character and knowledge lists. Each method calls LessonPracticeModel with a
 * SimpleMvpCallBack. The callback forwards the list to mView only when mView is non-null, and
 * passes errors to handleError alone, without showing an error on the view. These model calls are
 * not wrapped in addRequest, as those in HomePresenter and MainPresenter are.
 */
package com.zalsator.fdb.mvp.presenter.practice;

import com.zalsator.fdb.base.Mvp.BaseMvpPresenter;
import com.zalsator.fdb.model.bean.practice.CharacterChildBean;
import com.zalsator.fdb.model.bean.practice.OptionListBean;
import com.zalsator.fdb.mvp.contract.practice.LessonPracticeContract;
import com.zalsator.fdb.mvp.model.practice.LessonPracticeModel;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import java.util.List;

public class LessonPracticePresenter extends BaseMvpPresenter<LessonPracticeContract.View> implements LessonPracticeContract.Presenter {

    private LessonPracticeModel mModel;

    public LessonPracticePresenter(LessonPracticeContract.View view) {
        super(view);
        mModel = new LessonPracticeModel();
    }

    @Override
    public void getOptionList() {
        // Called without addRequest; the mView null check keeps a result from being forwarded when
        // no view is attached.
        mModel.getOptionList(new SimpleMvpCallBack<List<OptionListBean>>() {
            @Override
            public void onNext(List<OptionListBean> list) {
                if (mView != null) {
                    mView.getOptionListSuc(list);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors skip the view entirely: no showError and no loading change, only the base
                // class's handleError.
                handleError(throwable);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * pharseId, subjectId, gradeId and editionId are forwarded to the model unchanged.
     */
    @Override
    public void getCharacterList(int pharseId, int subjectId, int gradeId, int editionId) {
        // Each of the four ids is an int, so their order here must match the model's parameter
        // order, or a swapped pair would still compile.
        mModel.getCharacterList(pharseId, subjectId, gradeId, editionId, new SimpleMvpCallBack<List<CharacterChildBean>>() {
            @Override
            public void onNext(List<CharacterChildBean> list) {
                if (mView != null) {
                    mView.getCharacterListSuc(list);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                handleError(throwable);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getKnowledgeList(int pharseId, int subjectId, int gradeId, int editionId) {
        // Takes the same four ids and the same List<CharacterChildBean> result type as
        // getCharacterList; only the model method and the view callback, getKnowledgeListSuc,
        // differ.
        mModel.getKnowledgeList(pharseId, subjectId, gradeId, editionId, new SimpleMvpCallBack<List<CharacterChildBean>>() {
            @Override
            public void onNext(List<CharacterChildBean> list) {
                if (mView != null) {
                    mView.getKnowledgeListSuc(list);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                handleError(throwable);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
