/*
 * Connects the views of HomeworkFragment's layout to its annotated fields and clears them again on
 * unbind. The constructor looks up each id in the source view and casts it to the field's type.
 * The quoted field name is used to describe the failure if a view is missing or has the wrong
 * type. After unbind, the target reference is null.
 */
package com.zalsator.fdb.fragment.practice.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalsator.fdb.R;

public class HomeworkFragment_ViewBinding implements Unbinder {
    private HomeworkFragment target;

    @UiThread
    public HomeworkFragment_ViewBinding(HomeworkFragment target, View source) {
        this.target = target;

        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", SlidingTabLayout.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
        target.mTvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mTvSubject'", TextView.class);
        target.mTvNum1 = Utils.findRequiredViewAsType(source, com.yiduiyifudao.app.android.R.id.tv_num_1, "field 'mTvNum1'", TextView.class);
        target.mTvNum2 = Utils.findRequiredViewAsType(source, com.yiduiyifudao.app.android.R.id.tv_num_2, "field 'mTvNum2'", TextView.class);
        target.mTvNum3 = Utils.findRequiredViewAsType(source, com.yiduiyifudao.app.android.R.id.tv_num_3, "field 'mTvNum3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeworkFragment target = this.target;
        // unbind works only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's hold on the views.
        target.mTab = null;
        target.mIvBack = null;
        target.mVpContent = null;
        target.mTvSubject = null;
        target.mTvNum1 = null;
        target.mTvNum2 = null;
        target.mTvNum3 = null;
    }
}
