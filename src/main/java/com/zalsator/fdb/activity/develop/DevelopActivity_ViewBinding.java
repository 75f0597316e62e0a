/*
 * Binds three text views of DevelopActivity and wires the url-root, download-type and
 * clear-database buttons to its single OnClick method. Each button gets a
 * DebouncingOnClickListener from Butter Knife, which filters rapid repeat clicks before forwarding
 * the view to OnClick. OnClick then decides what to do from the view id. The button views are kept
 * in fields so that unbind can detach their listeners as well as null the activity's text view
 * fields.
 */
package com.zalsator.fdb.activity.develop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;

public class DevelopActivity_ViewBinding implements Unbinder {
    private DevelopActivity target;

    /**
     * Each button is kept only so unbind can remove its listener.
     */
    private View viewChangeUrlRoot;
    private View viewChangeDownloadType;
    private View viewClearDownloadDb;

    @UiThread
    public DevelopActivity_ViewBinding(DevelopActivity target) {
        // The decor view is the window's root, so DevelopActivity's content must be set before
        // binding, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevelopActivity_ViewBinding(final DevelopActivity target, View source) {
        this.target = target;

        target.mTvUrlRoot = Utils.findRequiredViewAsType(source, R.id.tv_url_root, "field 'mTvUrlRoot'", TextView.class);
        target.mTvDownloadType = Utils.findRequiredViewAsType(source, R.id.tv_download_type, "field 'mTvDownloadType'", TextView.class);
        target.mTvDownloadSize = Utils.findRequiredViewAsType(source, R.id.tv_download_DB_size, "field 'mTvDownloadSize'", TextView.class);
        // One local variable is reused for all three buttons; each one is copied into its own
        // field right after lookup.
        View view;
        // Throws if the button id is absent, naming OnClick in the message, so a layout without
        // this button fails at bind time.
        view = Utils.findRequiredView(source, R.id.btn_change_url_root, "method 'OnClick'");
        viewChangeUrlRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same method, which tells the buttons apart by p0's
                // id.
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change_download_type, "method 'OnClick'");
        viewChangeDownloadType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear_download_db, "method 'OnClick'");
        viewClearDownloadDb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DevelopActivity target = this.target;
        // A second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvUrlRoot = null;
        target.mTvDownloadType = null;
        target.mTvDownloadSize = null;

        // Clearing the listener stops later clicks from calling into the unbound activity.
        viewChangeUrlRoot.setOnClickListener(null);
        viewChangeUrlRoot = null;
        viewChangeDownloadType.setOnClickListener(null);
        viewChangeDownloadType = null;
        viewClearDownloadDb.setOnClickListener(null);
        viewClearDownloadDb = null;
    }
}
