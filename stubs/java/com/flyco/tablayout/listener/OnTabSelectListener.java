// Stand-in for FlycoTabLayout (not served here): written from the app's callers; only the members they use.
package com.flyco.tablayout.listener;

/**
 * Told when the user taps a tab: onTabSelect for a tab that was not the current one,
 * onTabReselect for the current one.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
