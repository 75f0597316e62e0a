package com.zalsator.fdb;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.zalsator.fdb.utils.SPUtils;

/**
 * The application (the manifest names it). onCreate sets up the preferences, the local database
 * and Fresco. Umeng is started by the privacy dialog once the user has agreed, not here.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        SPUtils.init(this);
        FlowManager.init(this);
        Fresco.initialize(this);
    }
}
