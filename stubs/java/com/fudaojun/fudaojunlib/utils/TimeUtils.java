// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.utils;

import java.util.Locale;

public class TimeUtils {

    /**
     * Formats seconds as "mm:ss" without an hour part; minutes go past 59 (3725 gives "62:05").
     */
    public static String changeSecondToTimeNoHour(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
