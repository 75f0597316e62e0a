/*
 * Binds the fragment's three view fields from the inflated layout and clears them again on unbind.
 * findRequiredViewAsType throws if a view id is missing or has an unexpected type.
 */
package com.zalsator.fdb.fragment.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yiduiyifudao.app.android.R;

public class MistakeListFragment_ViewBinding implements Unbinder {
    private MistakeListFragment target;

    @UiThread
    public MistakeListFragment_ViewBinding(MistakeListFragment target, View source) {
        this.target = target;

        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mSrlContent = Utils.findRequiredViewAsType(source, com.zalsator.fdb.R.id.srl_content, "field 'mSrlContent'", SwipeRefreshLayout.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, com.zalsator.fdb.R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MistakeListFragment target = this.target;
        // A second unbind throws, because the line below clears target after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views.
        target.mTvName = null;
        target.mSrlContent = null;
        target.mRvContent = null;
    }
}
