package com.zalsator.fdb.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the application's default SharedPreferences. {@link #init(Context)} must run
 * once before any other call; the Application does it in onCreate.
 */
public class SPUtils {

    private static Context sContext;

    private SPUtils() {
    }

    /**
     * Keeps the application context. Later calls replace it.
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /**
     * The context given to {@link #init(Context)}, for the other helpers of this package that need
     * the application.
     *
     * @throws IllegalStateException when init has not run
     */
    static Context context() {
        if (sContext == null) {
            throw new IllegalStateException("SPUtils.init(Context) has not been called");
        }
        return sContext;
    }

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
