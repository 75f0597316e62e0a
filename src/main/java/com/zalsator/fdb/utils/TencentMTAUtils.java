package com.zalsator.fdb.utils;

import android.content.Context;
import android.util.Log;

/**
 * Usage tracking (page visits and clicks). No analytics service is reachable here, so each event
 * is recorded in the log under the tag {@value #TAG}.
 */
public class TencentMTAUtils {

    private static final String TAG = "MTA";

    private TencentMTAUtils() {
    }

    /**
     * Records that the page {@code pageName} (an activity's simple name) was opened.
     */
    public static void trackGoToPage(Context context, String pageName) {
        Log.i(TAG, "page " + pageName);
    }

    /**
     * Records a click event, e.g. "BANNER0" or "OFFLINE_COURSE".
     */
    public static void trackClickEvent(Context context, String eventId) {
        Log.i(TAG, "click " + eventId);
    }
}
