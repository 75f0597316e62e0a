/*
 * Binds mGotoDayi to its view and sends clicks on it through a debouncing listener to
 * DayiFragment.onClick, which the fragment also implements as View.OnClickListener. Unbinding
 * clears the field and detaches that listener.
 */
package com.zalsator.fdb.fragment.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;

public class DayiFragment_ViewBinding implements Unbinder {
  private DayiFragment target;

  /**
   * Kept so that unbind can detach the listener from the same view it was set on.
   */
  private View dayiBtnView;

  @UiThread
  public DayiFragment_ViewBinding(final DayiFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dayi_btn, "field 'mGotoDayi' and method 'onClick'");
    target.mGotoDayi = Utils.castView(view, R.id.dayi_btn, "field 'mGotoDayi'", TextView.class);
    dayiBtnView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap cannot start two launch or
    // download attempts.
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
    DayiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGotoDayi = null;

    // Removing the listener drops the view's reference to the fragment held by the anonymous
    // listener.
    dayiBtnView.setOnClickListener(null);
    dayiBtnView = null;
  }
}
