/*
 * Contract for the lesson practice screen: knowledge and character lists are fetched with the same
 * four ints and both deliver List of CharacterChildBean, while the option list needs no arguments.
 * Each Model method adds a typed SimpleMvpCallBack and returns an RxJava Subscription.
 */
package com.zalsator.fdb.mvp.contract.practice;

import com.zalsator.fdb.base.Mvp.BaseMvpModel;
import com.zalsator.fdb.base.Mvp.BaseMvpView;
import com.zalsator.fdb.model.bean.practice.CharacterChildBean;
import com.zalsator.fdb.model.bean.practice.OptionListBean;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import java.util.List;

import rx.Subscription;

public interface LessonPracticeContract {
    interface View extends BaseMvpView {
        void getKnowledgeListSuc(List<CharacterChildBean> data);

        /**
         * Character and knowledge results share the element type CharacterChildBean, so only the
         * callback name separates them.
         */
        void getCharacterListSuc(List<CharacterChildBean> data);

        void getOptionListSuc(List<OptionListBean> data);

    }

    interface Presenter {

        void getKnowledgeList(int pharseId, int subjectId, int gradeId, int editionId);

        void getOptionList();

        /**
         * Uses the same parameter order as getKnowledgeList: pharseId, subjectId, gradeId,
         * editionId.
         */
        void getCharacterList(int pharseId, int subjectId, int gradeId, int editionId);

    }

    interface Model extends BaseMvpModel {
        /**
         * pharseId, subjectId, gradeId and editionId are all int, so an argument in the wrong slot is
         * not caught by the compiler.
         */
        Subscription getKnowledgeList(int pharseId, int subjectId, int gradeId, int editionId, SimpleMvpCallBack<List<CharacterChildBean>> callBack);

        Subscription getOptionList(SimpleMvpCallBack<List<OptionListBean>> callBack);

        Subscription getCharacterList(int pharseId, int subjectId, int gradeId, int editionId, SimpleMvpCallBack<List<CharacterChildBean>> callBack);

    }
}
