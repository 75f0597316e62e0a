/*
 * Connects CourseCachesActivity's bound fields to the views in its layout and routes clicks on
 * four of them to its OnClick method. The constructor looks up each id under the given root,
 * checks the view's type, and keeps the clickable views in its own fields. unbind nulls the
 * activity's fields, detaches those listeners and may run only once.
 */
package com.zalsator.fdb.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.widget.RoundView.RoundTextView;
import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.MultiStateView;

public class CourseCachesActivity_ViewBinding implements Unbinder {
  private CourseCachesActivity target;

  private View mRightBtnView;
  private View mDeleteBtnView;
  private View mAllBtnView;
  private View mBackTopBarView;

  @UiThread
  public CourseCachesActivity_ViewBinding(CourseCachesActivity target) {
    // With no root given, lookups start at the window's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseCachesActivity_ViewBinding(final CourseCachesActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when the id is missing or the view has another type;
    // the quoted text names the field in that error.
    target.mRy = Utils.findRequiredViewAsType(source, R.id.ry_course_caches, "field 'mRy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text2_right_top_bar, "field 'mRightBtn' and method 'OnClick'");
    target.mRightBtn = Utils.castView(view, R.id.text2_right_top_bar, "field 'mRightBtn'", TextView.class);
    mRightBtnView = view;
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap on
    // delete or select-all runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_course_cache_activity, "field 'mDeleteBtn' and method 'OnClick'");
    target.mDeleteBtn = Utils.castView(view, R.id.delete_course_cache_activity, "field 'mDeleteBtn'", RoundTextView.class);
    mDeleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These two views are only shown or hidden by isEditStata, so they are bound without a type
    // cast or a listener.
    target.mAllOrNoLl = Utils.findRequiredView(source, R.id.ll_selector, "field 'mAllOrNoLl'");
    target.mLine = Utils.findRequiredView(source, R.id.all_or_no_line, "field 'mLine'");
    view = Utils.findRequiredView(source, R.id.all_or_no_course_cache_activity, "field 'mAll' and method 'OnClick'");
    target.mAll = Utils.castView(view, R.id.all_or_no_course_cache_activity, "field 'mAll'", RoundTextView.class);
    mAllBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_top_bar, "field 'mBackTopBar' and method 'OnClick'");
    target.mBackTopBar = Utils.castView(view, R.id.back_top_bar, "field 'mBackTopBar'", SimpleDraweeView.class);
    mBackTopBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTextTopBar = Utils.findRequiredViewAsType(source, R.id.text_top_bar, "field 'mTextTopBar'", TextView.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv_course_caches, "field 'mMsv'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCachesActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRy = null;
    target.mRightBtn = null;
    target.mDeleteBtn = null;
    target.mAllOrNoLl = null;
    target.mLine = null;
    target.mAll = null;
    target.mBackTopBar = null;
    target.mTextTopBar = null;
    target.mMsv = null;

    // Detaching the listeners stops the views from holding the activity through their click
    // callbacks.
    mRightBtnView.setOnClickListener(null);
    mRightBtnView = null;
    mDeleteBtnView.setOnClickListener(null);
    mDeleteBtnView = null;
    mAllBtnView.setOnClickListener(null);
    mAllBtnView = null;
    mBackTopBarView.setOnClickListener(null);
    mBackTopBarView = null;
  }
}
