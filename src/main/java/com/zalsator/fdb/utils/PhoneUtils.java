package com.zalsator.fdb.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Facts about the installed app.
 */
public class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * True when the app was built debuggable (android:debuggable, set by debug builds).
     */
    public static boolean isApkInDebug(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
