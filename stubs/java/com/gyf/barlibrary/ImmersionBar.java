// Stand-in for ImmersionBar (not served here): written from the app's callers; only the members they use.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Status bar styling for an activity: collect the settings, then {@link #init()} applies them to
 * the window. One instance per activity until {@link #destroy()}.
 */
public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> sBars = new HashMap<>();

    private Activity mActivity;
    private int mStatusBarColor = Color.TRANSPARENT;
    private boolean mDarkFont;
    private float mDarkFontAlpha;
    private boolean mFitsSystemWindows;
    private ViewGroup mWaitingContent;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    /**
     * The bar of this activity, created on first use.
     */
    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = sBars.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            sBars.put(activity, bar);
        }
        return bar;
    }

    /**
     * Status bar colour, as a colour resource.
     */
    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColor);
        return this;
    }

    /**
     * Dark status bar icons. Where the system has no dark icons (before API 23), the bar colour
     * is instead darkened toward black by alpha (0..1) so light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        mDarkFontAlpha = statusAlpha;
        return this;
    }

    /**
     * Whether the activity's layout keeps clear of the status bar (fitsSystemWindows on the root
     * view of its content).
     */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    /**
     * Applies the settings: status bar colour and icon shade on the window, fitsSystemWindows on
     * the content's first child (when the content is not set yet, on the first child added).
     */
    public void init() {
        if (mActivity == null) {
            return;
        }
        Window window = mActivity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = mStatusBarColor;
            if (mDarkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                color = ColorUtils.blendARGB(color, Color.BLACK, mDarkFontAlpha);
            }
            window.setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (mDarkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
        applyFitsSystemWindows();
    }

    private void applyFitsSystemWindows() {
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        View first = content.getChildAt(0);
        if (first != null) {
            setFits(first);
            return;
        }
        mWaitingContent = content;
        content.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (((ViewGroup) parent).getChildAt(0) == child) {
                    setFits(child);
                    stopWaiting();
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    private void setFits(View view) {
        view.setFitsSystemWindows(mFitsSystemWindows);
        ViewCompat.requestApplyInsets(view);
    }

    private void stopWaiting() {
        if (mWaitingContent != null) {
            mWaitingContent.setOnHierarchyChangeListener(null);
            mWaitingContent = null;
        }
    }

    /**
     * Drops this activity's bar (call from onDestroy).
     */
    public void destroy() {
        stopWaiting();
        sBars.remove(mActivity);
        mActivity = null;
    }
}
