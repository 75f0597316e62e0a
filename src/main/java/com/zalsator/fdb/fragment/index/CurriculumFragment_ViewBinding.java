/*
 * Connects CurriculumFragment to its inflated views. The constructor puts the calendar and the
 * course-list container into the fragment's fields and gives five buttons listeners that call
 * onClick, keeping each button in a field. unbind reverses this once, clearing the fragment's
 * fields and the buttons' listeners.
 */
package com.zalsator.fdb.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.materialcalendarview.MaterialCalendarView;

/**
 * Binds mMcv and mFlCourseList and routes the five buttons to onClick. It keeps the views so
 * unbind can detach their listeners.
 */
public class CurriculumFragment_ViewBinding implements Unbinder {
  private CurriculumFragment target;

  private View view2131231244;

  private View view2131231245;

  private View view2131231275;

  private View view2131231308;

  private View view2131362374;

  @UiThread
  public CurriculumFragment_ViewBinding(final CurriculumFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is not found in source, naming
    // the field or method in the message.
    target.mMcv = Utils.findRequiredViewAsType(source, R.id.mcv, "field 'mMcv'", MaterialCalendarView.class);
    target.mFlCourseList = Utils.findRequiredView(source, R.id.fl_course_list, "field 'mFlCourseList'");
    view = Utils.findRequiredView(source, R.id.practice_taskbook, "method 'onClick'");
    view2131231244 = view;
    // ButterKnife's debouncing listener ignores further clicks until a posted re-enable runs, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.practice_wrongbook, "method 'onClick'");
    view2131231245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.receive_btn, "method 'onClick'");
    view2131231275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_list, "method 'onClick'");
    view2131231308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_schedule, "method 'onClick'");
    view2131362374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CurriculumFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the views; removing the listeners
    // below drops the buttons' references to target.
    target.mMcv = null;
    target.mFlCourseList = null;

    view2131231244.setOnClickListener(null);
    view2131231244 = null;
    view2131231245.setOnClickListener(null);
    view2131231245 = null;
    view2131231275.setOnClickListener(null);
    view2131231275 = null;
    view2131231308.setOnClickListener(null);
    view2131231308 = null;
    view2131362374.setOnClickListener(null);
    view2131362374 = null;
  }
}
