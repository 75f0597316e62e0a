package com.zalsator.fdb.utils.download;

import android.content.Context;

import com.fudaojun.fudaojunlib.download.DownInfo;
import com.fudaojun.fudaojunlib.download.HttpDownManager;
import com.fudaojun.fudaojunlib.download.HttpProgressOnNextListener;
import com.fudaojun.fudaojunlib.utils.LibNetUtils;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.BaseApplication;
import com.zalsator.fdb.event.course.UpdateDownloadProgressEvent;
import com.zalsator.fdb.model.bean.course.info.CourseInfo;
import com.zalsator.fdb.sql.CourseCacheInfo;
import com.zalsator.fdb.utils.DBUtils;
import com.zalsator.fdb.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads the replay of one lesson for an account into {@code files/review/<phone>/}: the
 * record (gzip, unpacked into the record file the replay reads), then the teacher and the student
 * audio, each when the lesson has it. The lesson's {@link CourseCacheInfo} row holds the URLs,
 * the paths, the lesson for the cache list, and per file its length and the bytes received (saved
 * when the file is done); the replay is complete when every file has all its bytes.
 * <p>
 * Progress goes out on EventBus as {@link UpdateDownloadProgressEvent} UPDATE_PROGERSS with the
 * whole percent as text ("0".."100", "100" once every file is saved), a failure as ERROR;
 * {@link #download} posts NO_NET without a network and NOT_WIFI on mobile data unless allowed.
 */
public class DownloadCourseController {

    /** Lesson tokens whose download runs. */
    private static final Set<String> sRunning = new HashSet<>();

    private final String mPhone;
    private final CourseInfo mInfo;

    public DownloadCourseController(String phone, CourseInfo info) {
        mPhone = phone == null ? "" : phone;
        mInfo = info;
    }

    public boolean isDownloading() {
        synchronized (sRunning) {
            return sRunning.contains(mInfo.getLesson_token());
        }
    }

    /**
     * True when this account's row of the lesson has every file in full.
     */
    public boolean isDownloadComplete() {
        CourseCacheInfo c = DBUtils.getCourseCacheInfo(mInfo.getLesson_token());
        return !isDownloading() && c != null && mPhone.equals(c.mUserPhone) && c.mDataFileCountLength != 0
                && c.mDataFileReadLength == c.mDataFileCountLength
                && c.mMediaFileReadLength == c.mMediaFileCountLength
                && c.mStuMediaFileReadLength == c.mStuMediaFileCountLength;
    }

    /**
     * Starts the download, after the network checks; does nothing when it already runs.
     */
    public void download(Context context, boolean allowMobileData) {
        String token = mInfo.getLesson_token();
        if (!LibNetUtils.isNetworkConnected(context)) {
            EventBus.getDefault().post(new UpdateDownloadProgressEvent(UpdateDownloadProgressEvent.NO_NET, token));
            return;
        }
        if (!allowMobileData && !LibNetUtils.isWifiConnected(context)) {
            EventBus.getDefault().post(new UpdateDownloadProgressEvent(UpdateDownloadProgressEvent.NOT_WIFI, token));
            return;
        }
        synchronized (sRunning) {
            if (!sRunning.add(token)) {
                return;
            }
        }
        fetchAll(newRow());
    }

    /**
     * The lesson's row for this account with nothing received yet (the watched position stays).
     */
    private CourseCacheInfo newRow() {
        String token = mInfo.getLesson_token();
        CourseCacheInfo row = DBUtils.getCourseCacheInfo(token);
        if (row == null) {
            row = new CourseCacheInfo();
            row.mLessonToken = token;
        }
        File dir = new File(new File(BaseApplication.getInstance().getFilesDir(), "review"), mPhone);
        row.mUserPhone = mPhone;
        row.mDataFilePath = new File(dir, token + ".data.gz").getPath();
        row.mRealDataFilePath = new File(dir, token + ".data").getPath();
        row.mDownloadMediaFileUrl = mInfo.getMedia_url();
        row.mStuDownloadMediaFileUrl = mInfo.getStu_media_url();
        // An audio track the lesson lacks has no path: the replay then plays the other one.
        row.mMediaFilePath = row.mDownloadMediaFileUrl == null ? null : new File(dir, token + ".aac").getPath();
        row.mStuMediaFilePath = row.mStuDownloadMediaFileUrl == null ? null : new File(dir, token + "_stu.aac").getPath();
        row.mDataFileCountLength = row.mDataFileReadLength = 0;
        row.mMediaFileCountLength = row.mMediaFileReadLength = 0;
        row.mStuMediaFileCountLength = row.mStuMediaFileReadLength = 0;
        row.mIsShare = mInfo.getIsShare();
        row.mShareTime = mInfo.getShareTime();
        row.subject_str = mInfo.getSubject_str();
        row.title = mInfo.getTitle();
        row.teacher_headimg = mInfo.getTeacher_headimg();
        row.teacher_name = mInfo.getTeacher_name();
        row.teacher_college = mInfo.getTeacher_college();
        row.start_time = mInfo.getStart_time();
        row.time_range = mInfo.getTime_range();
        row.save();
        return row;
    }

    private void fetchAll(CourseCacheInfo row) {
        int parts = 0;
        for (String url : new String[]{mInfo.getData_url(), row.mDownloadMediaFileUrl, row.mStuDownloadMediaFileUrl}) {
            if (!LibUtils.isNullOrEmpty(url)) {
                parts++;
            }
        }
        fetch(row, 0, new Progress(parts));
    }

    /**
     * Downloads file i of the row (0 the record, 1 the teacher audio, 2 the student audio) with the
     * library's HttpDownManager, then the next one the lesson has; its callbacks come on the main
     * thread.
     */
    private void fetch(final CourseCacheInfo row, final int i, final Progress progress) {
        String[] urls = {mInfo.getData_url(), row.mDownloadMediaFileUrl, row.mStuDownloadMediaFileUrl};
        final String[] paths = {row.mDataFilePath, row.mMediaFilePath, row.mStuMediaFilePath};
        if (i == urls.length) {
            finish();
            progress.post(100);
            return;
        }
        if (LibUtils.isNullOrEmpty(urls[i])) {
            fetch(row, i + 1, progress);
            return;
        }
        DownInfo info = new DownInfo(urls[i], paths[i]);
        info.setListener(new HttpProgressOnNextListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void updateProgress(long readLength, long countLength) {
                if (countLength > 0) {
                    progress.postPart((int) Math.min(99, readLength * 100 / countLength));
                }
            }

            @Override
            public void onNext(Object o) {
                long length = new File(paths[i]).length();
                if (i == 0) {
                    try {
                        unzip(new File(row.mDataFilePath), new File(row.mRealDataFilePath));
                    } catch (IOException e) {
                        onError(e);
                        return;
                    }
                    row.mDataFileCountLength = row.mDataFileReadLength = length;
                } else if (i == 1) {
                    row.mMediaFileCountLength = row.mMediaFileReadLength = length;
                } else {
                    row.mStuMediaFileCountLength = row.mStuMediaFileReadLength = length;
                }
                row.save();
                progress.mDone++;
                fetch(row, i + 1, progress);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                Utils.myLog("replay download failed " + mInfo.getLesson_token() + " " + e);
                finish();
                EventBus.getDefault().post(new UpdateDownloadProgressEvent(UpdateDownloadProgressEvent.ERROR,
                        mInfo.getLesson_token()));
            }
        });
        HttpDownManager.getInstance().startDown(info);
    }

    private static void unzip(File zipped, File file) throws IOException {
        InputStream in = new GZIPInputStream(new FileInputStream(zipped));
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    private void finish() {
        synchronized (sRunning) {
            sRunning.remove(mInfo.getLesson_token());
        }
    }

    /**
     * The whole percent over all files, each file counting the same; posted once per change.
     */
    private class Progress {
        private final int mParts;
        private int mDone;
        private int mLastPercent = -1;

        Progress(int parts) {
            mParts = Math.max(1, parts);
        }

        void postPart(int partPercent) {
            post(Math.min(99, (mDone * 100 + partPercent) / mParts));
        }

        void post(int percent) {
            if (percent == mLastPercent) {
                return;
            }
            mLastPercent = percent;
            UpdateDownloadProgressEvent event = new UpdateDownloadProgressEvent(
                    UpdateDownloadProgressEvent.UPDATE_PROGERSS, mInfo.getLesson_token());
            event.setProgress(String.valueOf(percent));
            EventBus.getDefault().post(event);
        }
    }
}
