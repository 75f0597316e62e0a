/*
 * Binds the activity's ctl_tab view to mCtlTab and clears the field on unbind.
 * findRequiredViewAsType throws if the view is missing or of another type. A second unbind throws
 * IllegalStateException because the first one nulls the target.
 */
package com.zalsator.fdb.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.CommonTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, which holds the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mCtlTab = Utils.findRequiredViewAsType(source, R.id.ctl_tab, "field 'mCtlTab'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtlTab = null;
  }
}
