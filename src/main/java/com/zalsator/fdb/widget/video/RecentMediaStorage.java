package com.zalsator.fdb.widget.video;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the videos played recently: each address with the time it was last opened
 * (milliseconds since the epoch), in the shared preferences file {@link #PREFS_NAME}.
 */
public class RecentMediaStorage {

    public static final String PREFS_NAME = "recent_media";

    private final Context mAppContext;

    public RecentMediaStorage(Context context) {
        Context app = context.getApplicationContext();
        mAppContext = app != null ? app : context;
    }

    /**
     * Records the address as opened now, on a background thread.
     */
    public void saveUrlAsync(final String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveUrl(url);
            }
        }, "RecentMediaStorage").start();
    }

    private void saveUrl(String url) {
        SharedPreferences sp = mAppContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().putLong(url, System.currentTimeMillis()).commit();
    }
}
