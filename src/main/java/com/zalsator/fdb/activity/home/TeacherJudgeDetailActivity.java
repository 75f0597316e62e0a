/*
 * load starts two separate presenter requests: the teacher's evaluation and page 1 of the
 * recommended teachers. getData fills the header views and switches the page to content.
 * getRecommendTeachersSuc only replaces the adapter's rows and leaves the page state alone.
 * Retries repeat both requests.
 */
package com.zalsator.fdb.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.home.TeacherJudgeAdapter2;
import com.zalsator.fdb.base.Mvp.BaseMvpActivity;
import com.zalsator.fdb.constants.Constants;
import com.zalsator.fdb.model.bean.home.RecommendTeacherBean;
import com.zalsator.fdb.model.bean.home.TeacherDagnosisDetailBean;
import com.zalsator.fdb.mvp.contract.home.TeacherJudgeDetailConstract;
import com.zalsator.fdb.mvp.presenter.home.TeacherJudgeDetailPresenter;
import com.zalsator.fdb.utils.TeacherJudgeUtils;
import com.zalsator.fdb.widget.MultiStateView;

/**
 * One evaluated teacher (the teacherId comes as the int extra Constants.TeacherJudge.DATA): the
 * teacher and the evaluation, then the first page of the recommended teachers, each of which
 * opens its own detail.
 */
public class TeacherJudgeDetailActivity extends BaseMvpActivity<TeacherJudgeDetailPresenter> implements TeacherJudgeDetailConstract.View {

    /**
     * Only the first page of recommendations is ever requested, so at most this many are asked
     * for.
     */
    private static final int RECOMMEND_PAGE_SIZE = 5;

    private MultiStateView mMsv;
    private TeacherJudgeAdapter2 mRecommendAdapter;

    @Override
    protected TeacherJudgeDetailPresenter initPresenter() {
        return new TeacherJudgeDetailPresenter(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_teacher_judge_detail;
    }

    @Override
    public void initView() {
        initTopbarWithBackBtn(getString(R.string.home_teacher_detail_title));
        mMsv = findViewById(R.id.msv);
        mRecommendAdapter = new TeacherJudgeAdapter2();
        mRecommendAdapter.setOnItemClick(new TeacherJudgeAdapter2.onItemClick() {
            @Override
            public void onClick(int id) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.TeacherJudge.DATA, id);
                // A recommended teacher opens a new instance of this same screen on top, with that
                // teacher's id.
                goToActivity(TeacherJudgeDetailActivity.class, bundle);
            }
        });
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mRecommendAdapter);
    }

    @Override
    public void initialize() {
        load();
    }

    @Override
    public void bindEvent() {
    }

    private void load() {
        // The two requests are independent. Only the evaluation moves the page out of the loading
        // state.
        showLoading();
        // When the extra is missing, the id sent is 0.
        mPresenter.sendData(getIntent().getIntExtra(Constants.TeacherJudge.DATA, 0));
        mPresenter.getRecommendTeachers(1, RECOMMEND_PAGE_SIZE);
    }

    @Override
    public void getData(TeacherDagnosisDetailBean data) {
        showContent();
        ((SimpleDraweeView) findViewById(R.id.sdv_teacher_detail)).setImageURI(data.getHeadImage());
        ((TextView) findViewById(R.id.tv_name_teacher_detail)).setText(data.getTeacherName());
        ((TextView) findViewById(R.id.tv_school_teacher_detail)).setText(data.getSchool());
        ((TextView) findViewById(R.id.tv_feature_teacher_detail)).setText(TeacherJudgeUtils.formatTeachTrait(data.getTeachTrait()));
        ((TextView) findViewById(R.id.tv_diagnosis_teacher_detail)).setText(data.getDiagnosis());
    }

    @Override
    public void getRecommendTeachersSuc(RecommendTeacherBean data) {
        // A null response passes null to refreshDatas, and otherwise its records replace the list.
        mRecommendAdapter.refreshDatas(data == null ? null : data.getRecords());
    }

    @Override
    public MultiStateView setMultiStateView() {
        return mMsv;
    }

    @Override
    public void clickWhenError() {
        load();
    }

    @Override
    public void clickWhenNoNetwork() {
        load();
    }
}
