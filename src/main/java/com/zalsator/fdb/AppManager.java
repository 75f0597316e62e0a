/*
 * A single shared AppManager holds the stack. Neither method does anything with null, and an
 * activity is added at most once.
 */
package com.zalsator.fdb;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's living activities, newest on top: BaseActivity adds each one in onCreate and removes
 * it in onDestroy.
 */
public class AppManager {

    private static volatile AppManager sInstance;
    private final Stack<Activity> mActivityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        // This is double-checked locking. The volatile field lets calls after the first skip the
        // lock once the instance exists.
        if (sInstance == null) {
            synchronized (AppManager.class) {
                if (sInstance == null) {
                    sInstance = new AppManager();
                }
            }
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
        }
    }
}
