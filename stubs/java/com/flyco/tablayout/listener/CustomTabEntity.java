// Stand-in for FlycoTabLayout (not served here): written from the app's callers; only the members they use.
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

/**
 * One tab of an icon tab bar: its title and the icons shown when it is selected or not.
 */
public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
