/*
 * Walks one session through the developer screen, opened by long-pressing the version text on
 * AboutUsActivity. Two replay downloads are recorded first, so the cache-row counter starts at 2.
 * The server toggle is flipped twice through the IS_TEST_URL preference. The download type is
 * switched to fake data and checked by opening a replay on a sample file. Last, the clear button
 * must delete both cache rows and every file path they recorded.
 */
package com.zalsator.fdb.activity.develop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.course.info.ReviewActivity;
import com.zalsator.fdb.activity.user.setting.AboutUsActivity;
import com.zalsator.fdb.sql.CourseCacheInfo;
import com.zalsator.fdb.utils.DevelopUtils;
import com.zalsator.fdb.utils.SPUtils;
import com.zalsator.fdb.utils.SpKeyConstant;
import com.zalsator.fdb.utils.download.ReplayDownloads;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Developer settings (a long press on 关于我们's version): the server switch, the replay download type, clearing the cached replays. */
public class DevelopActivityTest extends BackendTestBase
{
    /** A tap on a button; ButterKnife takes the next one after the main looper ran. */
    private static void tap(Activity activity, int id)
    {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void testServerSwitchFakeReplayFilesAndClearingTheCacheRowsWithTheirFiles() throws IOException
    {
        loggedInStudent();
        // Two cached replays are made for the same phone, the second on a shared lesson. Their
        // file paths are kept so their deletion can be checked at the end.
        CourseCacheInfo own = ReplayDownloads.download("13800000001", "L10001A", 1);
        CourseCacheInfo shared = ReplayDownloads.download("13800000001", "L10002S", 1);
        Activity about = app.start(new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class));
        about.findViewById(R.id.tv_version_about_us_activity).performLongClick();
        Activity develop = app.advance(100);
        assertTrue(develop instanceof DevelopActivity);
        assertEquals("当前服务器地址：http://a1.test-server.example/", text(develop, R.id.tv_url_root));
        tap(develop, R.id.btn_change_url_root);
        // The first tap stores false and the second stores true. Each getBoolean call passes the
        // opposite default, so the check would fail if the key had never been written.
        assertFalse(SPUtils.getBoolean("IS_TEST_URL", true));
        assertEquals("当前服务器地址：https://api.tutorapp.example/", text(develop, R.id.tv_url_root));
        assertEquals("重启 app 后生效", ShadowToast.getTextOfLatestToast());
        tap(develop, R.id.btn_change_url_root);
        assertTrue(SPUtils.getBoolean("IS_TEST_URL", false));

        // The fake type: the replay plays the sample record on external storage.
        assertTrue(text(develop, R.id.tv_download_type).startsWith("当前课程回放下载类型：真实数据"));
        tap(develop, R.id.btn_change_download_type);
        assertTrue(DevelopUtils.getDownloadType());
        assertTrue(text(develop, R.id.tv_download_type).startsWith("当前课程回放下载类型：假数据"));
        // The fake type reads this sample record from external storage. The expected end time
        // 00:03 equals the span between its first and last timestamps, 4000 − 1000 = 3000 ms.
        try (FileWriter sample = new FileWriter(new File(Environment.getExternalStorageDirectory(), "44.data")))
        {
            sample.write("1000:[\"m.move\",{\"x\":1,\"y\":1}]\n4000:[\"m.move\",{\"x\":2,\"y\":2}]\n");
        }
        Bundle bundle = new Bundle();
        // ReviewActivity gets the lesson token as a plain extra under SpKeyConstant's key, not
        // inside a BUNDLE extra.
        bundle.putString(SpKeyConstant.getLessonToken(), "L10001A");
        Activity replay = app.start(new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class).putExtras(bundle));
        assertEquals("00:03", text(replay, R.id.tv_end_time));

        // The counter shows the two downloads made before the screen was opened.
        assertEquals("缓存课程本地数据库表数据量：2", text(develop, R.id.tv_download_DB_size));
        tap(develop, R.id.btn_clear_download_db);
        assertEquals("缓存课程本地数据库表数据量：0", text(develop, R.id.tv_download_DB_size));
        assertEquals(0, SQLite.select().from(CourseCacheInfo.class).queryList().size());
        // For own, the media file path is checked as well; for shared it is not. Every listed path
        // must be gone after clearing.
        for (String path : Arrays.asList(own.mDataFilePath, own.mRealDataFilePath, own.mMediaFilePath, own.mStuMediaFilePath,
                shared.mDataFilePath, shared.mRealDataFilePath, shared.mStuMediaFilePath))
            assertFalse(path, new File(path).exists());
        assertTrue(AppDriver.visibleTexts(develop).contains("这里不是你该来的地方"));
    }
}
