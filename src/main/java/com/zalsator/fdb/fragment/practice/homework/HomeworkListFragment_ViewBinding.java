/*
 * Looks up the fragment's RecyclerView and swipe-refresh layout by id in the inflated view,
 * assigns them to its fields, and clears both fields on unbind.
 */
package com.zalsator.fdb.fragment.practice.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.SwipeRefreshLayoutEx;

public class HomeworkListFragment_ViewBinding implements Unbinder {
    private HomeworkListFragment target;

    @UiThread
    public HomeworkListFragment_ViewBinding(HomeworkListFragment target, View source) {
        this.target = target;

        // Both lookups are required: the layout must contain these ids with these view types.
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayoutEx.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeworkListFragment target = this.target;
        // unbind works once; target is nulled, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvContent = null;
        target.mSwipeRefresh = null;
    }
}
