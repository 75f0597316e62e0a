/*
 * Binds the views of a stage-summary screen into thirteen fields of StageSummaryActivity and
 * clears them again. The one-argument constructor passes the window's decor view as the root, and
 * the two-argument constructor looks up each id under that root and stores the view in the
 * matching field. unbind() drops every one of those references and may run only once per binding,
 * since it clears its own target before anything else.
 */
package com.zalsator.fdb.activity.home.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.widget.FdjEditText;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundLoadingView;
import com.zalsator.fdb.widget.MultiStateView;
import com.yiduiyifudao.app.android.R;

public class StageSummaryActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it becomes null in unbind(), and that null is what
     * marks the binding as already cleared.
     */
    private StageSummaryActivity target;

    @UiThread
    public StageSummaryActivity_ViewBinding(StageSummaryActivity target) {
        // The decor view is the root of the whole window, so any id in the activity's layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StageSummaryActivity_ViewBinding(StageSummaryActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error. Some ids come from the app's R class and others from
        // com.zalsator.fdb.R.
        target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvStudentGrade = Utils.findRequiredViewAsType(source, com.zalsator.fdb.R.id.tv_student_grade, "field 'mTvStudentGrade'", TextView.class);
        target.mTvStudentSubject = Utils.findRequiredViewAsType(source, com.zalsator.fdb.R.id.tv_student_subject, "field 'mTvStudentSubject'", TextView.class);
        target.mTvTeacherName = Utils.findRequiredViewAsType(source, com.zalsator.fdb.R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
        target.mSdvMy = Utils.findRequiredViewAsType(source, R.id.sdv_my, "field 'mSdvMy'", SimpleDraweeView.class);
        target.mEtStageOne = Utils.findRequiredViewAsType(source, com.zalsator.fdb.R.id.et_stage_one, "field 'mEtStageOne'", FdjEditText.class);
        target.mEtTestContent = Utils.findRequiredViewAsType(source, com.zalsator.fdb.R.id.et_test_content, "field 'mEtTestContent'", FdjEditText.class);
        target.mEtTestResult = Utils.findRequiredViewAsType(source, com.zalsator.fdb.R.id.et_test_result, "field 'mEtTestResult'", FdjEditText.class);
        target.mEtStudyPlan = Utils.findRequiredViewAsType(source, com.zalsator.fdb.R.id.et_study_plan, "field 'mEtStudyPlan'", FdjEditText.class);
        target.mTextRightTopBar = Utils.findRequiredViewAsType(source, com.zalsator.fdb.R.id.text_right_top_bar, "field 'mTextRightTopBar'", RoundLoadingView.class);
        target.mOutView = Utils.findRequiredViewAsType(source, com.zalsator.fdb.R.id.outView, "field 'mOutView'", ConstraintLayout.class);
        target.mTextTopBar = Utils.findRequiredViewAsType(source, com.zalsator.fdb.R.id.text_top_bar, "field 'mTextTopBar'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local and nulls the field before clearing, so a second call hits
        // the null check and throws instead of running again.
        StageSummaryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null stops the activity from holding the bound views; code in the
        // activity that reads these fields after unbind gets null.
        target.mMsv = null;
        target.mTvName = null;
        target.mTvStudentGrade = null;
        target.mTvStudentSubject = null;
        target.mTvTeacherName = null;
        target.mSdvMy = null;
        target.mEtStageOne = null;
        target.mEtTestContent = null;
        target.mEtTestResult = null;
        target.mEtStudyPlan = null;
        target.mTextRightTopBar = null;
        target.mOutView = null;
        target.mTextTopBar = null;
    }
}
