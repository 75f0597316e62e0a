package com.zalsator.fdb.utils.download;

import com.fudaojun.fudaojunlib.download.DownInfo;
import com.zalsator.fdb.BaseApplication;
import com.zalsator.fdb.event.course.UpdateDownWareEvent;
import com.zalsator.fdb.model.bean.user.CourseWareBean;
import com.zalsator.fdb.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads one courseware file into the app's files folder, one folder per account:
 * {@code files/courseware/<phone>/<fileName>}. Bytes go to a ".tmp" file first, which becomes the
 * saved file only when complete; a paused download keeps the ".tmp" file and the next
 * {@link #download()} continues from its end (when the server honours a Range request).
 * <p>
 * Progress goes out on EventBus as {@link UpdateDownWareEvent} type 0 with the whole percent as
 * text ("0".."100", "100" once the file is saved, with the row position given here), a failure
 * as type 1. Running downloads are shared by all controllers, so a new controller for the same
 * file sees the one already running.
 */
public class DownloadWareController {

    private static final int TIMEOUT_MS = 15000;

    /** Running downloads by save path. */
    private static final Map<String, Task> sRunning = new HashMap<>();

    private final int mPosition;
    private final DownInfo mWareInfo;

    public DownloadWareController(String phone, CourseWareBean bean, int position) {
        mPosition = position;
        File dir = new File(new File(BaseApplication.getInstance().getFilesDir(), "courseware"),
                phone == null ? "" : phone);
        mWareInfo = new DownInfo(bean.getFileUrl(), new File(dir, bean.getFileName()).getPath());
    }

    /**
     * The source URL and the path the finished file is saved at.
     */
    public DownInfo getWareInfo() {
        return mWareInfo;
    }

    /**
     * True when the file is saved in full (a paused or running download is not).
     */
    public boolean isWareDownloadComplete() {
        return !isDownloading() && new File(mWareInfo.getSavePath()).isFile();
    }

    public boolean isDownloading() {
        synchronized (sRunning) {
            return sRunning.containsKey(mWareInfo.getSavePath());
        }
    }

    /**
     * Starts (or continues) the download on a background thread; does nothing when it already
     * runs.
     */
    public void download() {
        Task task;
        synchronized (sRunning) {
            if (sRunning.containsKey(mWareInfo.getSavePath())) {
                return;
            }
            task = new Task(mWareInfo, mPosition);
            sRunning.put(mWareInfo.getSavePath(), task);
        }
        new Thread(task, "DownloadWare").start();
    }

    /**
     * Stops the running download of this file; what was received stays for the next
     * {@link #download()}.
     */
    public void pause() {
        synchronized (sRunning) {
            Task task = sRunning.remove(mWareInfo.getSavePath());
            if (task != null) {
                task.mPaused = true;
            }
        }
    }

    private static class Task implements Runnable {

        private final DownInfo mInfo;
        private final int mPosition;
        private volatile boolean mPaused;
        private int mLastPercent = -1;

        Task(DownInfo info, int position) {
            mInfo = info;
            mPosition = position;
        }

        @Override
        public void run() {
            File file = new File(mInfo.getSavePath());
            File tmp = new File(mInfo.getSavePath() + ".tmp");
            try {
                if (fetch(tmp)) {
                    if ((file.exists() && !file.delete()) || !tmp.renameTo(file)) {
                        throw new IOException("cannot save " + file);
                    }
                    finish();
                    postProgress(100);
                }
            } catch (IOException e) {
                Utils.myLog("courseware download failed " + mInfo.getUrl() + " " + e);
                finish();
                if (!mPaused) {
                    EventBus.getDefault().post(new UpdateDownWareEvent(UpdateDownWareEvent.ERROR, null, mPosition));
                }
            }
        }

        /**
         * Writes the URL's bytes to {@code tmp}, after those it already holds when the server
         * sends the rest only. Returns false when paused before the end.
         */
        private boolean fetch(File tmp) throws IOException {
            if (mInfo.getUrl() == null || mInfo.getUrl().isEmpty()) {
                throw new IOException("no download address");
            }
            File dir = tmp.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create folder " + dir);
            }
            long have = tmp.isFile() ? tmp.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(mInfo.getUrl()).openConnection();
            try {
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                if (have > 0) {
                    connection.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = connection.getResponseCode();
                boolean append;
                if (code == HttpURLConnection.HTTP_PARTIAL && have > 0) {
                    append = true;
                } else if (code == HttpURLConnection.HTTP_OK) {
                    append = false;
                    have = 0;
                } else {
                    throw new IOException("HTTP " + code);
                }
                long length = connection.getContentLength();
                long total = length < 0 ? -1 : have + length;
                long read = have;
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(tmp, append);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (mPaused) {
                            return false;
                        }
                        out.write(buffer, 0, n);
                        read += n;
                        if (total > 0) {
                            // 100 is left for the moment the file is saved.
                            postProgress((int) Math.min(99, read * 100 / total));
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                return !mPaused;
            } finally {
                connection.disconnect();
            }
        }

        private void finish() {
            synchronized (sRunning) {
                if (sRunning.get(mInfo.getSavePath()) == this) {
                    sRunning.remove(mInfo.getSavePath());
                }
            }
        }

        /**
         * Posts the percent once per change.
         */
        private void postProgress(int percent) {
            if (percent == mLastPercent) {
                return;
            }
            mLastPercent = percent;
            UpdateDownWareEvent event = new UpdateDownWareEvent(UpdateDownWareEvent.UPDATE_PROGERSS, null, mPosition);
            event.setProgress(String.valueOf(percent));
            EventBus.getDefault().post(event);
        }
    }
}
