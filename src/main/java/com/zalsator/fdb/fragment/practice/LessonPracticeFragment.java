/*
 * Practice-screen fragment that is created with a type through getInstance, reads that type into
 * mType when its view is initialised, and uses a fixed layout. It declares LessonPracticePresenter
 * as its presenter type but creates no presenter and binds no events.
 */
package com.zalsator.fdb.fragment.practice;

import android.os.Bundle;

import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseMvpFragment;
import com.zalsator.fdb.constants.Constants;
import com.zalsator.fdb.mvp.presenter.practice.LessonPracticePresenter;

public class LessonPracticeFragment extends BaseMvpFragment {
    @Override
    public LessonPracticePresenter initPresenter() {
        return null;
    }

    private int mType;
    public static LessonPracticeFragment getInstance(int type) {
        LessonPracticeFragment lessonPracticeFragment=new LessonPracticeFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(Constants.INTENT_TYPE,type);
        lessonPracticeFragment.setArguments(bundle);
        return lessonPracticeFragment;
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_lesson_practice;
    }

    @Override
    public void initView() {
        // getArguments() is null when the fragment was built without getInstance, and this line
        // would then throw NullPointerException.
        mType=getArguments().getInt(Constants.INTENT_TYPE);

    }

    @Override
    public void bindEvent() {


    }
}
