/*
 * Binds LessonPracticeActivity's annotated fields to views found under a root view and routes
 * clicks on the right icon and both tab labels to onViewClicked. The one-argument constructor uses
 * the window's decor view as the root. unbind clears every field and listener and may run only
 * once; a second call throws IllegalStateException.
 */
package com.zalsator.fdb.activity.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;

public class LessonPracticeActivity_ViewBinding implements Unbinder {
  private LessonPracticeActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view2131231091;

  private View view2131231873;

  private View view2131231874;

  @UiThread
  public LessonPracticeActivity_ViewBinding(LessonPracticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonPracticeActivity_ViewBinding(final LessonPracticeActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is missing from the layout, so removing a view
    // from the layout fails at bind time. The quoted text names the field in that error.
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvCharacter = Utils.findRequiredViewAsType(source, R.id.tv_character, "field 'mTvCharacter'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    view2131231091 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on a tab runs
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTopBar = Utils.findRequiredViewAsType(source, R.id.text_top_bar, "field 'textTopBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_character, "field 'mTvTabCharacter' and method 'onViewClicked'");
    target.mTvTabCharacter = Utils.castView(view, R.id.tv_tab_character, "field 'mTvTabCharacter'", TextView.class);
    view2131231873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVTabCharacter = Utils.findRequiredView(source, R.id.v_tab_character, "field 'mVTabCharacter'");
    view = Utils.findRequiredView(source, R.id.tv_tab_knowledge, "field 'mTvTabKnowledge' and method 'onViewClicked'");
    target.mTvTabKnowledge = Utils.castView(view, R.id.tv_tab_knowledge, "field 'mTvTabKnowledge'", TextView.class);
    view2131231874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVTabKnowledge = Utils.findRequiredView(source, R.id.v_tab_knowledge, "field 'mVTabKnowledge'");
    target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonPracticeActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of working on fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGrade = null;
    target.mTvCharacter = null;
    target.mTvTotal = null;
    target.mClRoot = null;
    target.mIvRight = null;
    target.textTopBar = null;
    target.mTvTabCharacter = null;
    target.mVTabCharacter = null;
    target.mTvTabKnowledge = null;
    target.mVTabKnowledge = null;
    target.mRlTab = null;
    target.mRvContent = null;

    // Removing the listeners stops the views from holding references back to the activity after
    // unbinding.
    view2131231091.setOnClickListener(null);
    view2131231091 = null;
    view2131231873.setOnClickListener(null);
    view2131231873 = null;
    view2131231874.setOnClickListener(null);
    view2131231874 = null;
  }
}
