package com.zalsator.fdb;

import android.os.Looper;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalsator.fdb.model.bean.login.Login;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.sql.UserInfo;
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
 * requests to the stand-in, and those of the https file host through the stand-in's tunnel, whose
 * certificate is trusted. Each test starts with the stand-in's data file and a fresh database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase
{
    protected static BackendServer backend;

    /** Starts and follows the app's activities; closed after each test. */
    protected final AppDriver app = new AppDriver();

    @Before
    public void pointTheAppAtTheBackend()
    {
        if (backend == null)
            backend = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(backend.tunnelPort()));
        System.setProperty("javax.net.ssl.trustStore", BackendServer.keyStore());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        backend.reset();
        SPUtils.putBoolean("IS_TEST_URL", true);
    }

    @After
    public void closeTheApp()
    {
        shadowOf(Looper.getMainLooper()).idle();
        app.closeAll();
        MyRequest.setToken("");
        FlowManager.destroy();
    }

    /** A user who has seen the guide and accepted the privacy policy, not logged in. */
    protected static void returningVisitor()
    {
        new UserInfo().save();
        SPUtils.putBoolean("PRIVACY_POLICY", true);
    }

    /** A returning user logged in with the stand-in's known student account, as login stores it. */
    protected static UserInfo loggedInStudent()
    {
        return loggedInStudent("13800000001");
    }

    /** A returning user logged in with one of the stand-in's accounts (password 123456). */
    protected static UserInfo loggedInStudent(String phone)
    {
        returningVisitor();
        Login login = MyRequest.getServerApi().logIn(phone, "123456").toBlocking().first().getData();
        UserInfo user = new Select().from(UserInfo.class).querySingle();
        user.saveInfo(login.getUser_token(), login.getUser_info().getUid(), login.getUser_info().getId(),
                phone, login.getUser_info().isCan_audition(), login.getUser_info().getHeadimg(),
                login.getUser_info().getGrade_str());
        MyRequest.setToken(user.token);
        return user;
    }

    public interface Condition
    {
        boolean holds();
    }

    /**
     * Requests complete on other threads and post their results to the main looper: runs the
     * main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(Condition condition)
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
