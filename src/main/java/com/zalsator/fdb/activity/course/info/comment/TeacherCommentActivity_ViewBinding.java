/*
 * Binds twelve views of a teacher comment screen onto fields of TeacherCommentActivity: four
 * XLHRatingBar widgets, two detail texts, four comment texts, and the top bar's title text and
 * back image. The constructor fills every field at once, and unbind later sets the same twelve
 * fields back to null. Each lookup goes through findRequiredViewAsType, which throws if the id is
 * absent from the given root or the view has another type, so a layout that drops or retypes one
 * of these ids fails as soon as binding runs.
 */
package com.zalsator.fdb.activity.course.info.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.XLHRatingBar;

public class TeacherCommentActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between binding and unbind; null means the bindings were already cleared.
     */
    private TeacherCommentActivity target;

    @UiThread
    public TeacherCommentActivity_ViewBinding(TeacherCommentActivity target) {
        // The decor view is the window's root, so the activity's layout must already be set when
        // this runs, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherCommentActivity_ViewBinding(TeacherCommentActivity target, View source) {
        this.target = target;

        // The quoted text names the field and is used only in the exception message if the view is
        // missing or of the wrong type.
        target.mRatingbar1 = Utils.findRequiredViewAsType(source, R.id.ratingbar1_teachercomment_activity, "field 'mRatingbar1'", XLHRatingBar.class);
        target.mRatingbar2 = Utils.findRequiredViewAsType(source, R.id.ratingbar2_teachercomment_activity, "field 'mRatingbar2'", XLHRatingBar.class);
        target.mRatingbar3 = Utils.findRequiredViewAsType(source, R.id.ratingbar3_teachercomment_activity, "field 'mRatingbar3'", XLHRatingBar.class);
        target.mRatingbar4 = Utils.findRequiredViewAsType(source, R.id.ratingbar4_teachercomment_activity, "field 'mRatingbar4'", XLHRatingBar.class);
        target.mDetail1 = Utils.findRequiredViewAsType(source, R.id.detail_tv_comment_teacher_activity, "field 'mDetail1'", TextView.class);
        target.mDetail12 = Utils.findRequiredViewAsType(source, R.id.detail2_tv_comment_teacher_activity, "field 'mDetail12'", TextView.class);
        target.mComment1 = Utils.findRequiredViewAsType(source, R.id.comment1_tv_teachercomment_activity, "field 'mComment1'", TextView.class);
        target.mComment2 = Utils.findRequiredViewAsType(source, R.id.comment2_tv_teachercomment_activity, "field 'mComment2'", TextView.class);
        target.mComment3 = Utils.findRequiredViewAsType(source, R.id.comment3_tv_teachercomment_activity, "field 'mComment3'", TextView.class);
        target.mComment4 = Utils.findRequiredViewAsType(source, R.id.comment4_tv_teachercomment_activity, "field 'mComment4'", TextView.class);
        target.tvTopBar = Utils.findRequiredViewAsType(source, R.id.text_top_bar, "field 'tvTopBar'", TextView.class);
        target.mBackTopBar = Utils.findRequiredViewAsType(source, R.id.back_top_bar, "field 'mBackTopBar'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherCommentActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are nulled, so any later call to unbind hits the
        // check above.
        this.target = null;

        // Nulling every bound field stops the activity from holding views after unbind.
        target.mRatingbar1 = null;
        target.mRatingbar2 = null;
        target.mRatingbar3 = null;
        target.mRatingbar4 = null;
        target.mDetail1 = null;
        target.mDetail12 = null;
        target.mComment1 = null;
        target.mComment2 = null;
        target.mComment3 = null;
        target.mComment4 = null;
        target.tvTopBar = null;
        target.mBackTopBar = null;
    }
}
