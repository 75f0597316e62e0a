/*
 * Connects the practice fragment to its inflated layout. The constructor looks up two text views
 * and three clickable rows, stores them in the fragment's fields, and sends each row's clicks
 * through a debouncing listener to onViewClicked. unbind undoes all of this and may run only once
 * per binding, because a second call throws.
 */
package com.zalsator.fdb.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;

public class PracticeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private PracticeFragment target;

  /**
   * The row views are kept only so unbind can remove their listeners later.
   */
  private View rlPracticeView;

  private View rlHomeworkView;

  private View rlMistakeView;

  @UiThread
  public PracticeFragment_ViewBinding(final PracticeFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing from the
    // layout or has the wrong type.
    target.mTvHomeworkNum = Utils.findRequiredViewAsType(source, R.id.tv_homework_num, "field 'mTvHomeworkNum'", TextView.class);
    target.mTvMistakeNum = Utils.findRequiredViewAsType(source, R.id.tv_mistake_num, "field 'mTvMistakeNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_practice, "method 'onViewClicked'");
    rlPracticeView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one tap on a row starts only one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_homework, "method 'onViewClicked'");
    rlHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mistake, "method 'onViewClicked'");
    rlMistakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeFragment target = this.target;
    // Guards against a double unbind, which would otherwise hit the null row fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHomeworkNum = null;
    target.mTvMistakeNum = null;

    // Each listener holds the fragment, so it is removed before the reference is dropped. The view
    // then no longer keeps the fragment alive.
    rlPracticeView.setOnClickListener(null);
    rlPracticeView = null;
    rlHomeworkView.setOnClickListener(null);
    rlHomeworkView = null;
    rlMistakeView.setOnClickListener(null);
    rlMistakeView = null;
  }
}
