/*
 * Binds the five views that VedioActivity uses: the IjkVideoView player, the toolbar, the drawer
 * layout, the table used as the player's HUD and the loading overlay. It does this by required
 * lookups under the given root view, and unbind nulls the same five fields. There are no listeners
 * here; the activity wires the player's callbacks itself in bindEvent.
 */
package com.zalsator.fdb.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.video.IjkVideoView;

public class VedioActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is null after unbind.
     */
    private VedioActivity target;

    @UiThread
    public VedioActivity_ViewBinding(VedioActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be
        // inflated for the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VedioActivity_ViewBinding(VedioActivity target, View source) {
        this.target = target;

        // Throws if video_view is absent or not an IjkVideoView, so the activity never runs with
        // this field left unset.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mHudView = Utils.findRequiredViewAsType(source, R.id.hud_view, "field 'mHudView'", TableLayout.class);
        target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VedioActivity target = this.target;
        // A second unbind call throws here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
        target.mToolbar = null;
        target.mDrawerLayout = null;
        target.mHudView = null;
        target.mRlLoading = null;
    }
}
