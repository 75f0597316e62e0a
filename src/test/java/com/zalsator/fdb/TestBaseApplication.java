package com.zalsator.fdb;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses this in place of BaseApplication: Fresco's native loader has no library folder
 * on the JVM and must be put in test mode before Fresco starts.
 */
public class TestBaseApplication extends BaseApplication
{
    @Override
    public void onCreate()
    {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
