/*
 * Binds the course-ware activity's state view and list view by id, and clears both on unbind. A
 * missing id or a wrong view type throws an exception that names the field.
 */
package com.zalsator.fdb.activity.course.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.MultiStateView;

public class CourseWareActivity_ViewBinding implements Unbinder {
  private CourseWareActivity target;

  @UiThread
  public CourseWareActivity_ViewBinding(CourseWareActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseWareActivity_ViewBinding(CourseWareActivity target, View source) {
    this.target = target;

    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv_course_ware, "field 'mMsv'", MultiStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_course_ware, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseWareActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mRecyclerView = null;
  }
}
