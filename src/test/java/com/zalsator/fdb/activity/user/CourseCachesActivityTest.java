/*
 * Exercises the offline-cache list using CourseCacheInfo records saved straight to the database,
 * most of them made by `ReplayDownloads.download` for the PHONE account. `open()` starts the
 * screen, `row` reads on-screen rows through the layout manager, and `tap` clicks and then idles
 * the main looper so the following click is taken. One test checks which records are listed and
 * what tapping them starts. Another deletes by the row's delete button, by edit-mode selection and
 * by select-all until the empty page shows. The last one scrolls a long list in edit mode and
 * checks that the checked count survives.
 */
package com.zalsator.fdb.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fudaojun.fudaojunlib.utils.LibFileUtils;
import com.zalsator.fdb.AppDriver;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.activity.course.info.ReviewActivity;
import com.zalsator.fdb.sql.CourseCacheInfo;
import com.zalsator.fdb.utils.DBUtils;
import com.zalsator.fdb.utils.download.ReplayDownloads;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import standin.LessonApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offline caches: this account's complete replays, opening one, swipe and edit-mode delete, the empty page. */
public class CourseCachesActivityTest extends BackendTestBase
{
    /**
     * This matches the account `loggedInStudent()` logs in, so records saved under it are listed
     * and a record given another phone is not.
     */
    private static final String PHONE = "13800000001";

    private Activity open()
    {
        Activity caches = app.start(new Intent(RuntimeEnvironment.getApplication(), CourseCachesActivity.class));
        // The 100 ms advance lets the list load from the database before callers read it.
        app.advance(100);
        return caches;
    }

    private static View row(Activity caches, int position)
    {
        RecyclerView list = caches.findViewById(R.id.ry_course_caches);
        // `findViewByPosition` returns only views that are laid out. Positions off screen give
        // null, so callers use only the first visible rows.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int rows(Activity caches)
    {
        // One adapter item is not a cache row, so it is subtracted. For example, two listed caches
        // give an item count of 3 and a result of 2.
        return ((RecyclerView) caches.findViewById(R.id.ry_course_caches)).getAdapter().getItemCount() - 1;
    }

    /** A tap; the screen it starts is not followed. ButterKnife takes the next tap after the main looper ran. */
    private static void tap(View view)
    {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void testCompleteReplaysOfThisAccountAreListedWithSizeAndShareWatchedAndOpenTheReplay()
    {
        loggedInStudent();
        CourseCacheInfo own = ReplayDownloads.download(PHONE, "L10001A", 1);
        // 6000 of 12000 is half the replay, which the row shows as 已观看50%.
        own.mCurrentProgress = 6000;
        own.mDuration = 12000;
        own.save();
        // This shared replay becomes the second row, with its 【分享】 title.
        ReplayDownloads.download(PHONE, "L10002S", 1);
        // Not listed: another account's replay, one whose audio is not all there, and a shared one
        // whose share time cannot be read.
        CourseCacheInfo other = ReplayDownloads.download(PHONE, "L10001B", 2);
        other.mUserPhone = "13900000000";
        other.save();
        CourseCacheInfo partial = new CourseCacheInfo();
        partial.mLessonToken = "L10001C";
        partial.mUserPhone = PHONE;
        // The chained assignment sets both data lengths to 100. The media file alone is short,
        // with 40 of 100 read.
        partial.mDataFileCountLength = partial.mDataFileReadLength = 100;
        partial.mDownloadMediaFileUrl = "http://a1.test-server.example/lesson/replay/L10001C.aac";
        partial.mMediaFileCountLength = 100;
        partial.mMediaFileReadLength = 40;
        partial.save();
        CourseCacheInfo garbled = new CourseCacheInfo();
        garbled.mLessonToken = "L10003S";
        garbled.mUserPhone = PHONE;
        garbled.mDataFileCountLength = 100;
        garbled.mStuDownloadMediaFileUrl = "http://a1.test-server.example/lesson/replay/L10003S.aac";
        garbled.mIsShare = "1";
        garbled.mShareTime = "2099-12";
        garbled.save();

        Activity caches = open();
        // Of the five records saved, only `own` and the shared L10002S are listed.
        assertEquals(2, rows(caches));
        View first = row(caches, 0);
        assertEquals("浮力", text(first, R.id.tv_title_cache_item));
        assertEquals("张老师", text(first, R.id.tv_name_cache_item));
        // The expected size is the three total lengths summed and formatted by the same
        // `transferSize`, so the check does not depend on its unit rules.
        assertEquals(LibFileUtils.transferSize(own.mDataFileCountLength + own.mMediaFileCountLength + own.mStuMediaFileCountLength),
                text(first, R.id.tv_content_state_course));
        assertEquals("已观看50%", text(first, R.id.tv_watch_progress_cache_item));
        View second = row(caches, 1);
        assertEquals("【分享】氧化还原反应", text(second, R.id.cache_share_tv_title_info_layout));
        // The shared row uses its own layout ids, and only the "文件大小：" prefix of its size text is
        // checked.
        assertTrue(text(second, R.id.cache_tv_share_rom).startsWith("文件大小："));

        tap(first.findViewById(R.id.ll_content_course_cache_item));
        // Robolectric's `getNextStartedActivity` returns the intent and removes it, so each
        // started screen can be read only once.
        Intent replay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("L10001A", replay.getStringExtra("LESSON_TOKEN"));

        // A shared replay counts the play first.
        tap(second.findViewById(R.id.ll_content_course_cache_item));
        Intent[] shared = new Intent[1];
        // The one-slot array lets the lambda keep the removed intent, because a second call would
        // not return it again.
        waitFor(() -> (shared[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("L10002S", shared[0].getStringExtra("LESSON_TOKEN"));
        // The backend counted exactly one play for the shared lesson before the replay started.
        assertEquals(1, backend.area(LessonApi.class).playCount("L10002S"));
    }

    @Test
    public void testSwipeAndEditModeDeleteRemoveTheFilesAndResetTheRowsUntilTheEmptyPage()
    {
        loggedInStudent();
        CourseCacheInfo a = ReplayDownloads.download(PHONE, "L10001A", 1);
        CourseCacheInfo b = ReplayDownloads.download(PHONE, "L10001B", 2);
        CourseCacheInfo s = ReplayDownloads.download(PHONE, "L10002S", 1);
        Activity caches = open();
        assertEquals(3, rows(caches));

        // The row's delete button acts without edit mode and removes the first row, which belongs
        // to record `a`.
        tap(row(caches, 0).findViewById(R.id.tv_delete_feature_item));
        assertEquals(2, rows(caches));
        // All four files of the record are gone from disk.
        for (String path : Arrays.asList(a.mDataFilePath, a.mRealDataFilePath, a.mMediaFilePath, a.mStuMediaFilePath))
            assertFalse(path, new File(path).exists());
        CourseCacheInfo reset = DBUtils.getCourseCacheInfo("L10001A");
        // The database record is kept: read lengths and progress drop to 0 while the total length
        // stays as it was.
        assertEquals(0, reset.mDataFileReadLength + reset.mMediaFileReadLength + reset.mStuMediaFileReadLength + reset.mCurrentProgress);
        assertEquals(a.mDataFileCountLength, reset.mDataFileCountLength);

        TextView edit = caches.findViewById(R.id.text2_right_top_bar);
        TextView delete = caches.findViewById(R.id.delete_course_cache_activity);
        tap(edit);
        // Entering edit mode turns the top-bar button's label into 取消.
        assertEquals("取消", edit.getText().toString());
        // In edit mode, tapping a row's content checks it instead of opening a replay, and the
        // delete label shows the checked count.
        tap(row(caches, 0).findViewById(R.id.ll_content_course_cache_item));
        assertEquals("删除(1)", delete.getText().toString());
        tap(delete);
        assertEquals(1, rows(caches));
        // Only the checked record's files are removed, and the unchecked shared one keeps its
        // files.
        assertFalse(new File(b.mRealDataFilePath).exists());
        assertTrue(new File(s.mRealDataFilePath).exists());
        assertEquals("删除", delete.getText().toString());

        TextView all = caches.findViewById(R.id.all_or_no_course_cache_activity);
        // With one row left, select-all checks it (删除(1)) and flips its own label to 取消全选. Tapping
        // it again clears both.
        tap(all);
        assertEquals("删除(1)", delete.getText().toString());
        assertEquals("取消全选", all.getText().toString());
        tap(all);
        assertEquals("删除", delete.getText().toString());
        assertEquals("全选", all.getText().toString());
        tap(all);
        tap(delete);
        // The shared record's student media file is removed and its read length reset to 0.
        assertFalse(new File(s.mStuMediaFilePath).exists());
        assertEquals(0, DBUtils.getCourseCacheInfo("L10002S").mStuMediaFileReadLength);
        assertTrue(AppDriver.visibleTexts(caches).contains("暂无离线课程"));
        // The empty page replaces the list, and the edit button is hidden.
        assertEquals(View.GONE, edit.getVisibility());

        app.closeAll();
        // After all screens close, a fresh open still shows the empty page, because the reset
        // records are no longer listed.
        assertTrue(AppDriver.visibleTexts(open()).contains("暂无离线课程"));
    }

    @Test
    public void testScrollingInEditModeKeepsTheCheckedCount()
    {
        loggedInStudent();
        // Twelve records whose media is fully read are enough to push rows off screen and make
        // RecyclerView reuse views.
        for (int i = 0; i < 12; i++)
        {
            CourseCacheInfo row = new CourseCacheInfo();
            row.mLessonToken = "L2000" + i;
            row.mUserPhone = PHONE;
            row.mDataFileCountLength = 100;
            row.mDownloadMediaFileUrl = "http://a1.test-server.example/lesson/replay/L2000" + i + ".aac";
            row.mMediaFileCountLength = row.mMediaFileReadLength = 100;
            row.teacher_headimg = "";
            row.save();
        }
        Activity caches = open();
        tap(caches.findViewById(R.id.text2_right_top_bar));
        tap(row(caches, 0).findViewById(R.id.ll_content_course_cache_item));
        TextView delete = caches.findViewById(R.id.delete_course_cache_activity);
        assertEquals("删除(1)", delete.getText().toString());
        // Scrolled down, the checked row's view is reused for unchecked rows below; and back up.
        RecyclerView list = caches.findViewById(R.id.ry_course_caches);
        // Each pass scrolls 50 × 40 = 2000 px, first down and then back up. After 100 ms the count
        // must still be 1.
        for (int dy : new int[]{40, -40})
        {
            for (int i = 0; i < 50; i++)
                list.scrollBy(0, dy);
            app.advance(100);
            assertEquals("删除(1)", delete.getText().toString());
        }
    }
}
