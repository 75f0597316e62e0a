/*
 * Finds the twelve views an OldStudentCommentActivity uses inside a root view, writes them into
 * its fields, and sends clicks on the submit and back views to its onClick. Each lookup throws if
 * the id is missing or the view has the wrong class, so the activity's layout must contain every
 * one of them. unbind clears the fields and both listeners, and it may be called only once.
 */
package com.zalsator.fdb.activity.course.info.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundLoadingView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.XLHRatingBar;

public class OldStudentCommentActivity_ViewBinding implements Unbinder {
  private OldStudentCommentActivity target;

  /**
   * Holds the back and submit views so unbind can detach their listeners without another lookup.
   */
  private View view2131230780;

  private View view2131231590;

  @UiThread
  public OldStudentCommentActivity_ViewBinding(OldStudentCommentActivity target) {
    // Searches from the decor view, so setContentView must already have run or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldStudentCommentActivity_ViewBinding(final OldStudentCommentActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRatingbar1 = Utils.findRequiredViewAsType(source, R.id.ratingbar1_studentcomment_activity, "field 'mRatingbar1'", XLHRatingBar.class);
    target.mRatingbar2 = Utils.findRequiredViewAsType(source, R.id.ratingbar2_studentcomment_activity, "field 'mRatingbar2'", XLHRatingBar.class);
    target.mRatingbar3 = Utils.findRequiredViewAsType(source, R.id.ratingbar3_studentcomment_activity, "field 'mRatingbar3'", XLHRatingBar.class);
    target.mRatingbar4 = Utils.findRequiredViewAsType(source, R.id.ratingbar4_studentcomment_activity, "field 'mRatingbar4'", XLHRatingBar.class);
    target.mRatingbar5 = Utils.findRequiredViewAsType(source, R.id.ratingbar5_studentcomment_activity, "field 'mRatingbar5'", XLHRatingBar.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.detail_et_comment_activity, "field 'mEdit'", EditText.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.detail_tv_comment_activity, "field 'mDetail'", TextView.class);
    target.mEdit2 = Utils.findRequiredViewAsType(source, R.id.detail2_et_comment_activity, "field 'mEdit2'", EditText.class);
    target.mDetail2 = Utils.findRequiredViewAsType(source, R.id.detail2_tv_comment_activity, "field 'mDetail2'", TextView.class);
    target.tvTopBar = Utils.findRequiredViewAsType(source, R.id.text_top_bar, "field 'tvTopBar'", TextView.class);
    // The submit view is found once, cast to RoundLoadingView for the field, kept for unbind, and
    // given a debounced listener that calls onClick, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.text_right_top_bar, "field 'mTopButton' and method 'onClick'");
    target.mTopButton = Utils.castView(view, R.id.text_right_top_bar, "field 'mTopButton'", RoundLoadingView.class);
    view2131231590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view follows the same pattern; both handlers call the same onClick, so that method
    // must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.back_top_bar, "field 'mBackTopBar' and method 'onClick'");
    target.mBackTopBar = Utils.castView(view, R.id.back_top_bar, "field 'mBackTopBar'", SimpleDraweeView.class);
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OldStudentCommentActivity target = this.target;
    // target is cleared just after this check, so a repeated unbind throws here instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingbar1 = null;
    target.mRatingbar2 = null;
    target.mRatingbar3 = null;
    target.mRatingbar4 = null;
    target.mRatingbar5 = null;
    target.mEdit = null;
    target.mDetail = null;
    target.mEdit2 = null;
    target.mDetail2 = null;
    target.tvTopBar = null;
    target.mTopButton = null;
    target.mBackTopBar = null;

    // Detaching each listener drops its captured reference to the activity, so the views no longer
    // keep the activity reachable after unbind.
    view2131231590.setOnClickListener(null);
    view2131231590 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
  }
}
