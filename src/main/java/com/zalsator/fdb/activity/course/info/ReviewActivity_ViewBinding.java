/*
 * Looks up a ReviewActivity's views inside a given root view, stores nineteen of them in the
 * activity's fields and routes clicks on five of them to the activity's OnClick method. Every
 * lookup throws if its view is missing or has the wrong class, so the layout must already contain
 * all of them when the constructor runs on the UI thread. unbind later clears those fields and
 * detaches the five listeners, and it can run only once per binding.
 */
package com.zalsator.fdb.activity.course.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fudaojun.fudaojunlib.widget.SeekBarCompat;
import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.MyFresco;
import com.zalsator.fdb.widget.review.ReviewDrawCavans;

public class ReviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ReviewActivity target;

  /**
   * These five View fields hold the clickable views so unbind can detach their listeners without
   * looking the views up again.
   */
  private View view2131231174;

  private View view2131231831;

  private View view2131230936;

  private View view2131231373;

  private View view2131231752;

  @UiThread
  public ReviewActivity_ViewBinding(ReviewActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewActivity_ViewBinding(final ReviewActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the field if the id is absent.
    // The AsType form also throws when the view is not of the given class, so a layout change
    // shows up here rather than as a later NullPointerException.
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEnd'", TextView.class);
    target.mRlControlView = Utils.findRequiredView(source, R.id.rl_control_view, "field 'mRlControlView'");
    target.mFdjSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar_review, "field 'mFdjSeekBar'", SeekBarCompat.class);
    target.mTvAcceleratePlay = Utils.findRequiredViewAsType(source, R.id.accelerate_play, "field 'mTvAcceleratePlay'", TextView.class);
    target.mChangeAudio = Utils.findRequiredViewAsType(source, R.id.audio_change, "field 'mChangeAudio'", RelativeLayout.class);
    target.mPointView = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mPointView'", ImageView.class);
    target.mRlMousePoint = Utils.findRequiredViewAsType(source, R.id.rl_point, "field 'mRlMousePoint'", RelativeLayout.class);
    target.mIvPlayBtn = Utils.findRequiredViewAsType(source, R.id.iv_play_btn_review_activity, "field 'mIvPlayBtn'", ImageView.class);
    target.mRlLoadingView = Utils.findRequiredView(source, R.id.tv_loading_review_activity, "field 'mRlLoadingView'");
    target.mTvLoadingState = Utils.findRequiredViewAsType(source, R.id.tv_loading_state_review_activity, "field 'mTvLoadingState'", TextView.class);
    // A view that is both a field and a click target is found once, cast into the field, kept for
    // unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_last_play_state_review_activity, "field 'mTvLastPosition' and method 'OnClick'");
    target.mTvLastPosition = Utils.castView(view, R.id.tv_last_play_state_review_activity, "field 'mTvLastPosition'", TextView.class);
    view2131231752 = view;
    // The debouncing listener drops repeat clicks that arrive before its re-enable, posted to the
    // main thread, has run. It passes the clicked view on so OnClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_replay_review_activity, "field 'mTvReplay' and method 'OnClick'");
    target.mTvReplay = Utils.castView(view, R.id.tv_replay_review_activity, "field 'mTvReplay'", TextView.class);
    view2131231831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_close_tips_review_activity, "field 'mIgCloseTips' and method 'OnClick'");
    target.mIgCloseTips = Utils.castView(view, R.id.lv_close_tips_review_activity, "field 'mIgCloseTips'", ImageView.class);
    view2131231174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRlReplay = Utils.findRequiredView(source, R.id.tv_last_play_review_activity, "field 'mRlReplay'");
    view = Utils.findRequiredView(source, R.id.exit_iv_review_activity, "field 'mBackBtn' and method 'OnClick'");
    target.mBackBtn = Utils.castView(view, R.id.exit_iv_review_activity, "field 'mBackBtn'", ImageView.class);
    view2131230936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mBgSdv = Utils.findRequiredViewAsType(source, R.id.sdv_review_activity, "field 'mBgSdv'", MyFresco.class);
    target.mDrawCanvasTeacher = Utils.findRequiredViewAsType(source, R.id.drawcanvas_teacher_review_activity, "field 'mDrawCanvasTeacher'", ReviewDrawCavans.class);
    target.mDrawCanvasStudent = Utils.findRequiredViewAsType(source, R.id.drawcanvas_student_review_activity, "field 'mDrawCanvasStudent'", ReviewDrawCavans.class);
    // This view only gets a click handler; the activity keeps no field for it, so this binding
    // holds its only reference.
    view = Utils.findRequiredView(source, R.id.rl_play_review_activity, "method 'OnClick'");
    view2131231373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references; any use of them after unbind
    // gives a NullPointerException.
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mRlControlView = null;
    target.mFdjSeekBar = null;
    target.mTvAcceleratePlay = null;
    target.mChangeAudio = null;
    target.mPointView = null;
    target.mRlMousePoint = null;
    target.mIvPlayBtn = null;
    target.mRlLoadingView = null;
    target.mTvLoadingState = null;
    target.mTvLastPosition = null;
    target.mTvReplay = null;
    target.mIgCloseTips = null;
    target.mRlReplay = null;
    target.mBackBtn = null;
    target.mBgSdv = null;
    target.mDrawCanvasTeacher = null;
    target.mDrawCanvasStudent = null;

    // Each listener must be removed because the anonymous listeners capture target, so a view that
    // is still alive would keep the activity reachable.
    view2131231752.setOnClickListener(null);
    view2131231752 = null;
    view2131231831.setOnClickListener(null);
    view2131231831 = null;
    view2131231174.setOnClickListener(null);
    view2131231174 = null;
    view2131230936.setOnClickListener(null);
    view2131230936 = null;
    view2131231373.setOnClickListener(null);
    view2131231373 = null;
  }
}
