package com.zalsator.fdb;

import android.os.Looper;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.zalsator.fdb.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in: the app's own setting IS_TEST_URL
 * switches it to the plain-http test server, and the JVM's proxy settings send that server's
 * requests to the stand-in. Each test starts with the stand-in's data file and a fresh database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase
{
    protected static BackendServer backend;

    @Before
    public void pointTheAppAtTheBackend()
    {
        if (backend == null)
            backend = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        backend.reset();
        SPUtils.putBoolean("IS_TEST_URL", true);
    }

    @After
    public void closeTheDatabase()
    {
        FlowManager.destroy();
    }

    public interface Condition
    {
        boolean holds();
    }

    /**
     * Requests complete on other threads and post their results to the main looper: runs the
     * main looper until the condition holds, for at most ten seconds.
     */
    protected static void waitFor(Condition condition)
    {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds())
                return;
            try
            {
                Thread.sleep(20);
            } catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("condition not reached in time");
    }
}
