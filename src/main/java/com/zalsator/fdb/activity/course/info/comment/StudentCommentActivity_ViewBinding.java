/*
 * Connects StudentCommentActivity's @BindView fields to views and later releases them. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * takes any root view, finds each id, casts the view to the field's type where one is given, and
 * assigns it. unbind nulls every field it set and the stored target, so a second call throws
 * instead of passing silently.
 */
package com.zalsator.fdb.activity.course.info.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fudaojun.fudaojunlib.widget.AutoEditText;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundLoadingView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.XLHRatingBar;

public class StudentCommentActivity_ViewBinding implements Unbinder {

    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private StudentCommentActivity target;

    @UiThread
    public StudentCommentActivity_ViewBinding(StudentCommentActivity target) {
        // Searches the whole window so any id in the activity's content resolves; the content view
        // must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentCommentActivity_ViewBinding(StudentCommentActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id throws an IllegalStateException naming the quoted
        // field. The typed variant also fails if the view is not of the given class.
        target.mRatingbar1 = Utils.findRequiredViewAsType(source, R.id.ratingbar1_studentcomment_activity, "field 'mRatingbar1'", XLHRatingBar.class);
        target.mRatingbar2 = Utils.findRequiredViewAsType(source, R.id.ratingbar2_studentcomment_activity, "field 'mRatingbar2'", XLHRatingBar.class);
        target.mCommitButton = Utils.findRequiredViewAsType(source, R.id.tv_commit_student_comment_activity, "field 'mCommitButton'", RoundLoadingView.class);
        target.mTvLate = Utils.findRequiredViewAsType(source, R.id.tv_late_student_comment_activity, "field 'mTvLate'", TextView.class);
        target.mTvOntime = Utils.findRequiredViewAsType(source, R.id.tv_ontime_student_comment_activity, "field 'mTvOntime'", TextView.class);
        target.mRbOntime = Utils.findRequiredViewAsType(source, R.id.rb_ontime_student_comment_activity, "field 'mRbOntime'", RadioButton.class);
        target.mRbLate = Utils.findRequiredViewAsType(source, R.id.rb_late_student_comment_activity, "field 'mRbLate'", RadioButton.class);
        target.mTvCanNotConnect = Utils.findRequiredViewAsType(source, R.id.tv_can_not_connect_student_comment_activity, "field 'mTvCanNotConnect'", TextView.class);
        target.mTvCanConnect = Utils.findRequiredViewAsType(source, R.id.tv_can_connect_student_comment_activity, "field 'mTvCanConnect'", TextView.class);
        target.mTvContentLength = Utils.findRequiredViewAsType(source, R.id.tv_text_length_student_comment, "field 'mTvContentLength'", TextView.class);
        target.mRbCanNotConnect = Utils.findRequiredViewAsType(source, R.id.rb_can_not_connect_student_comment_activity, "field 'mRbCanNotConnect'", RadioButton.class);
        target.mRbCanConnect = Utils.findRequiredViewAsType(source, R.id.rb_can_connect_student_comment_activity, "field 'mRbCanConnect'", RadioButton.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content_student_comment, "field 'mEtContent'", AutoEditText.class);
        // These fields are plain View, so the untyped lookup is used and no cast is needed.
        target.mOutView = Utils.findRequiredView(source, R.id.outView, "field 'mOutView'");
        target.mResultView = Utils.findRequiredView(source, R.id.ll_result_student_comment_activity, "field 'mResultView'");
        target.mCommitView = Utils.findRequiredView(source, R.id.rl_commit_btn_student_comment, "field 'mCommitView'");
        target.mContentEtRl = Utils.findRequiredView(source, R.id.rl_write_content_student_comment, "field 'mContentEtRl'");
        target.mLine = Utils.findRequiredView(source, R.id.line1_student_comment, "field 'mLine'");
        target.mRlHeadTeacherIsMissing = Utils.findRequiredView(source, R.id.rl_head_teacher_is_missiing, "field 'mRlHeadTeacherIsMissing'");
        target.mRatingBarType = Utils.findRequiredViewAsType(source, R.id.tv_star_ratingbar_student_comment, "field 'mRatingBarType'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_student_comment, "field 'mTvContent'", TextView.class);
        target.mResponse = Utils.findRequiredViewAsType(source, R.id.tv_result_student_comment, "field 'mResponse'", TextView.class);
    }

    /**
     * Subclasses that override this must call super so these fields are cleared too.
     */
    @Override
    @CallSuper
    public void unbind() {
        StudentCommentActivity target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference so the activity no longer points at views after unbinding.
        target.mRatingbar1 = null;
        target.mRatingbar2 = null;
        target.mCommitButton = null;
        target.mTvLate = null;
        target.mTvOntime = null;
        target.mRbOntime = null;
        target.mRbLate = null;
        target.mTvCanNotConnect = null;
        target.mTvCanConnect = null;
        target.mTvContentLength = null;
        target.mRbCanNotConnect = null;
        target.mRbCanConnect = null;
        target.mEtContent = null;
        target.mOutView = null;
        target.mResultView = null;
        target.mCommitView = null;
        target.mContentEtRl = null;
        target.mLine = null;
        target.mRlHeadTeacherIsMissing = null;
        target.mRatingBarType = null;
        target.mTvContent = null;
        target.mResponse = null;
    }
}
