// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a {@link DownInfo}'s URL into its save path on a background thread and reports to the
 * DownInfo's listener on the main thread.
 */
public class HttpDownManager {

    private static final int TIMEOUT_MS = 15000;
    /** Least time between two progress reports, so a large file does not flood the main thread. */
    private static final long PROGRESS_INTERVAL_MS = 100;

    private static volatile HttpDownManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private HttpDownManager() {
    }

    public static HttpDownManager getInstance() {
        if (sInstance == null) {
            synchronized (HttpDownManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpDownManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts the download at once. The folder of the save path is created when missing; a failed
     * download leaves no partial file behind.
     */
    public void startDown(final DownInfo info) {
        final HttpProgressOnNextListener listener = info.getListener();
        if (listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(info, listener);
            }
        }, "HttpDownManager").start();
    }

    private void download(final DownInfo info, final HttpProgressOnNextListener listener) {
        File file = new File(info.getSavePath());
        HttpURLConnection connection = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create folder " + dir);
            }
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + info.getUrl());
            }
            final long countLength = contentLength(connection);
            long readLength = 0;
            long lastReport = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    readLength += n;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        postProgress(listener, readLength, countLength);
                    }
                }
                out.flush();
            } finally {
                out.close();
                in.close();
            }
            postProgress(listener, readLength, countLength);
            if (listener != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNext(info);
                        listener.onComplete();
                    }
                });
            }
        } catch (final Exception e) {
            file.delete();
            if (listener != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e);
                    }
                });
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static long contentLength(HttpURLConnection connection) {
        String header = connection.getHeaderField("Content-Length");
        if (header != null) {
            try {
                return Long.parseLong(header.trim());
            } catch (NumberFormatException ignored) {
                // no usable size
            }
        }
        return -1;
    }

    private void postProgress(final HttpProgressOnNextListener listener, final long readLength,
                              final long countLength) {
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.updateProgress(readLength, countLength);
            }
        });
    }
}
