package com.zalsator.fdb.utils.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zalsator.fdb.model.bean.course.info.CourseInfo;
import com.zalsator.fdb.request.MyRequest;
import com.zalsator.fdb.sql.CourseCacheInfo;
import com.zalsator.fdb.utils.DBUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** For the replay tests: the network the device is on, and replays downloaded the way the lesson detail does. */
public final class ReplayDownloads
{
    private ReplayDownloads()
    {
    }

    /** type: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE; -1 for no network at all. */
    public static void network(int type)
    {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The lesson's replay downloaded over Wi-Fi for the logged-in phone; its cache row. */
    public static CourseCacheInfo download(String phone, String token, int category)
    {
        network(ConnectivityManager.TYPE_WIFI);
        CourseInfo info = MyRequest.getServerApi().getCourseInfo(category, token).toBlocking().first().getData();
        DownloadCourseController controller = new DownloadCourseController(phone, info);
        controller.download(RuntimeEnvironment.getApplication(), false);
        long end = System.currentTimeMillis() + 10000;
        while (!controller.isDownloadComplete() && System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(20);
            } catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(controller.isDownloadComplete());
        return DBUtils.getCourseCacheInfo(token);
    }
}
