/*
 * Binds the activity's five view fields to views found by id in a source view, and clears them
 * again on unbind. findRequiredViewAsType throws if an id is missing or a view has a different
 * type, and names the field in the message.
 */
package com.zalsator.fdb.activity.course.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.MySwipeRefreshLayout;
import com.yiduiyifudao.app.android.R;

public class CourseHomeworkActivity_ViewBinding implements Unbinder {
  private CourseHomeworkActivity target;

  @UiThread
  public CourseHomeworkActivity_ViewBinding(CourseHomeworkActivity target) {
    // With no source given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseHomeworkActivity_ViewBinding(CourseHomeworkActivity target, View source) {
    this.target = target;

    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, com.zalsator.fdb.R.id.swipeRefresh, "field 'mSwipeRefresh'", MySwipeRefreshLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, com.zalsator.fdb.R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.backTopBar = Utils.findRequiredViewAsType(source, com.zalsator.fdb.R.id.back_top_bar, "field 'backTopBar'", SimpleDraweeView.class);
    target.textTopBar = Utils.findRequiredViewAsType(source, com.zalsator.fdb.R.id.text_top_bar, "field 'textTopBar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseHomeworkActivity target = this.target;
    // A second unbind throws instead of passing silently; target is nulled first, so the fields
    // are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mSwipeRefresh = null;
    target.mRvContent = null;
    target.backTopBar = null;
    target.textTopBar = null;
  }
}
