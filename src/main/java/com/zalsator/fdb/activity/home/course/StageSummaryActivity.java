/*
 * Shows one finished stage summary in read-only form: student name, avatar, grade and subject,
 * teacher, and four text areas for the stage title, test content, test result and plan adjustment.
 * The stage id comes from the launching intent, and the presenter loads the summary for it on view
 * setup and on retry. The result arrives in getStageSummaryDetailSuc, which fills the views or
 * shows the empty state. The edit fields are disabled in bindEvent, and the three long text areas
 * switch to wrap-content height before their text is set, so each grows with its content.
 */
package com.zalsator.fdb.activity.home.course;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.utils.LibCalcUtil;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.fudaojun.fudaojunlib.widget.FdjEditText;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundLoadingView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.Mvp.BaseMvpActivity;
import com.zalsator.fdb.model.bean.home.StageHistory;
import com.zalsator.fdb.mvp.contract.course.StageSummaryContract;
import com.zalsator.fdb.mvp.presenter.course.StageSummaryPresenter;
import com.zalsator.fdb.utils.CourseUtils;
import com.zalsator.fdb.widget.MultiStateView;

//阶段小结
public class StageSummaryActivity extends BaseMvpActivity<StageSummaryPresenter> implements StageSummaryContract.View {

    @BindView(R.id.outView)
    ConstraintLayout mOutView;
    @BindView(com.yiduiyifudao.app.android.R.id.sdv_my)
    SimpleDraweeView mSdvMy;
    @BindView(R.id.tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(R.id.tv_student_grade)
    TextView mTvStudentGrade;
    @BindView(R.id.tv_student_subject)
    TextView mTvStudentSubject;
    @BindView(R.id.et_stage_one)
    FdjEditText mEtStageOne;
    @BindView(R.id.et_test_content)
    FdjEditText mEtTestContent;
    @BindView(R.id.et_test_result)
    FdjEditText mEtTestResult;
    @BindView(R.id.et_study_plan)
    FdjEditText mEtStudyPlan;
    @BindView(com.yiduiyifudao.app.android.R.id.msv)
    MultiStateView mMsv;
    @BindView(com.yiduiyifudao.app.android.R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.text_right_top_bar)
    RoundLoadingView mTextRightTopBar;
    @BindView(R.id.text_top_bar)
    TextView mTextTopBar;

    /**
     * Stage to load; stays 0 when the intent has no STAGE_ID extra.
     */
    private int mStageId;

    @Override
    protected StageSummaryPresenter initPresenter() {
        return new StageSummaryPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is read before super.onCreate so it is already set if the base class requests the
        // summary during creation.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("STAGE_ID")) {
            mStageId = extras.getInt("STAGE_ID");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_stage_summary;
    }

    @Override
    public void clickWhenError() {
        // The retries check the presenter for null; initView does not check, so the presenter must
        // already exist when it runs.
        if (mPresenter != null) {
            mPresenter.getStageSummaryDetail(mStageId);
        }
    }

    @Override
    public void clickWhenNoNetwork() {
        if (mPresenter != null) {
            mPresenter.getStageSummaryDetail(mStageId);
        }
    }

    @Override
    public void initView() {
        mPresenter.getStageSummaryDetail(mStageId);
    }

    @Override
    public void initTitleBar() {
        initTopbarWithBackBtn("阶段详情");
    }

    @Override
    public void bindEvent() {
        // Disabling the edit fields turns the form into a display, so the user cannot change the
        // summary text here.
        mEtStageOne.setEnabled(false);
        mEtTestContent.setEnabled(false);
        mEtTestResult.setEnabled(false);
        mEtStudyPlan.setEnabled(false);
    }

    @NonNull
    private ConstraintLayout.LayoutParams setContentParams(int height) {
        // The cast requires the field's parent to be a ConstraintLayout. The same params object is
        // changed and returned so the caller can reassign it with setLayoutParams, which requests
        // a new layout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mEtTestContent.getLayoutParams();
        layoutParams.height = height;
        // Padding is 2dp left and right and 3dp top and bottom, each converted to whole pixels by
        // truncation.
        mEtTestContent.setPadding((int) LibCalcUtil.dp2px(this, 2), (int) LibCalcUtil.dp2px(this, 3),
                (int) LibCalcUtil.dp2px(this, 2), (int) LibCalcUtil.dp2px(this, 3));
        return layoutParams;
    }

    @NonNull
    private ConstraintLayout.LayoutParams setResultParams(int height) {
        // Same steps as setContentParams, applied to the test result field.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mEtTestResult.getLayoutParams();
        layoutParams.height = height;
        mEtTestResult.setPadding((int) LibCalcUtil.dp2px(this, 2), (int) LibCalcUtil.dp2px(this, 3),
                (int) LibCalcUtil.dp2px(this, 2), (int) LibCalcUtil.dp2px(this, 3));
        return layoutParams;
    }

    @NonNull
    private ConstraintLayout.LayoutParams setStudyParams(int height) {
        // Same steps again, applied to the study plan field.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mEtStudyPlan.getLayoutParams();
        layoutParams.height = height;
        mEtStudyPlan.setPadding((int) LibCalcUtil.dp2px(this, 2), (int) LibCalcUtil.dp2px(this, 3),
                (int) LibCalcUtil.dp2px(this, 2), (int) LibCalcUtil.dp2px(this, 3));
        return layoutParams;
    }

    @Override
    public void getStageSummaryDetailSuc(StageHistory data) {
        // A null payload means there is no summary, so the page switches to the empty state
        // instead.
        if (data != null) {

            mTvName.setText(data.getStudentName());
            mSdvMy.setImageURI(data.getHeadUrl());
            // A missing, empty or "0" grade hides the grade label. Any other value must parse as
            // an integer, so "3" is passed as 3 to CourseUtils.getGradeName.
            if (LibUtils.isNullOrEmpty(data.getGrade()) || data.getGrade().equals("0")) {
                mTvStudentGrade.setVisibility(View.GONE);
            } else {
                mTvStudentGrade.setText(CourseUtils.getGradeName(Integer.parseInt(data.getGrade())));
            }
            mTvStudentSubject.setText(CourseUtils.getSubjectName(data.getSubject()));
            mTvTeacherName.setText(data.getTeacherName());
            mEtStageOne.setText(data.getStageTitle());
            // Wrap-content height is applied before the text so the field grows to fit all of it
            // instead of keeping its layout height.
            mEtTestContent.setLayoutParams(setContentParams(ViewGroup.LayoutParams.WRAP_CONTENT));
            mEtTestContent.setText(data.getStageTestContent());
            mEtTestResult.setLayoutParams(setResultParams(ViewGroup.LayoutParams.WRAP_CONTENT));
            mEtTestResult.setText(data.getStageTestResult());
            mEtStudyPlan.setLayoutParams(setStudyParams(ViewGroup.LayoutParams.WRAP_CONTENT));
            mEtStudyPlan.setText(data.getPlanAdjustment());
        } else {
            mMsv.setState(MultiStateView.PageState.EMPTY);
        }
    }

    @Override
    public MultiStateView setMultiStateView() {
        return mMsv;
    }
}
