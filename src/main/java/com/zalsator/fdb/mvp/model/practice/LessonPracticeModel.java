/*
 * Three question-bank lookups, each wrapping one ServerApi observable in an anonymous subscriber
 * that relays to the presenter's callback through HttpUtil. getOptionList takes no filter. The two
 * tree calls take the same four ids and differ only in the ServerApi method and the Constants type
 * value they add as a fifth argument. Each returns HttpUtil's Subscription so the caller can
 * unsubscribe.
 */
package com.zalsator.fdb.mvp.model.practice;

import com.zalsator.fdb.base.Api.HttpUtil;
import com.zalsator.fdb.constants.Constants;
import com.zalsator.fdb.model.bean.practice.CharacterChildBean;
import com.zalsator.fdb.model.bean.practice.OptionListBean;
import com.zalsator.fdb.mvp.contract.practice.LessonPracticeContract;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.request.SimpleMvpCallBack;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * Question-bank requests: the option rows (phase, subject, grade, edition) and the chapter and
 * knowledge-point trees. The four ints are passed in the order the presenter receives them from
 * LessonPracticeActivity: phase, subject, grade, edition.
 */
public class LessonPracticeModel implements LessonPracticeContract.Model {

    /**
     * Knowledge-point tree: same endpoint as the chapters, with type TYPE_PRACTICE_KNOWLEDGE.
     */
    @Override
    public Subscription getKnowledgeList(int pharseId, int subjectId, int gradeId, int editionId, final SimpleMvpCallBack<List<CharacterChildBean>> callBack) {
        // All four ids are plain ints passed by position, so swapping two at the call site
        // compiles and quietly queries another tree. The type constant is fixed here, not chosen
        // by the caller.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getKnowledgeList(pharseId, subjectId, gradeId, editionId,
                Constants.TYPE_PRACTICE_KNOWLEDGE), new Subscriber<List<CharacterChildBean>>() {
            @Override
            public void onCompleted() {
                // callBack is final so the anonymous subscriber can capture it. It is dereferenced
                // only when an event arrives, so a null callback fails then rather than at this
                // call.
                callBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onNext(List<CharacterChildBean> list) {
                // The whole tree arrives as one list in a single onNext.
                callBack.onNext(list);
            }
        });
    }

    @Override
    public Subscription getOptionList(final SimpleMvpCallBack<List<OptionListBean>> callBack) {
        // The option list is requested without any ids, so it can be loaded before a phase,
        // subject, grade or edition is chosen.
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getOptionList(), new Subscriber<List<OptionListBean>>() {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onNext(List<OptionListBean> list) {
                callBack.onNext(list);
            }
        });
    }

    /**
     * Chapter tree ("传统章节"): type TYPE_PRACTICE_CHARACTER.
     */
    @Override
    public Subscription getCharacterList(int pharseId, int subjectId, int gradeId, int editionId, final SimpleMvpCallBack<List<CharacterChildBean>> callBack) {
        return HttpUtil.getInstance().request(MyRequest.getServerApi().getCharacterList(pharseId, subjectId, gradeId, editionId,
                Constants.TYPE_PRACTICE_CHARACTER), new Subscriber<List<CharacterChildBean>>() {
            @Override
            public void onCompleted() {
                callBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onNext(List<CharacterChildBean> list) {
                callBack.onNext(list);
            }
        });
    }
}
