/*
 * Hosts HomeworkFragment alone: initView replaces whatever is in the container view with a new
 * fragment instance and commits at once. It binds no events and has no presenter.
 */
package com.zalsator.fdb.activity.practice.homework;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zalsator.fdb.R;
import com.zalsator.fdb.base.Mvp.BaseMvpActivity;
import com.zalsator.fdb.base.Mvp.MvpPresenter;
import com.zalsator.fdb.fragment.practice.homework.HomeworkFragment;

public class HomeworkActivity extends BaseMvpActivity {

    @Override
    public void initView() {
        HomeworkFragment mHomeworkFragment = HomeworkFragment.getInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, mHomeworkFragment);
        ft.commit();
    }

    @Override
    protected MvpPresenter initPresenter() {
        // Null presenter; nothing in this class calls mPresenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_homework;
    }

    @Override
    public void bindEvent() {

    }
}
