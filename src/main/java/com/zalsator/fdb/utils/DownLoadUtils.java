package com.zalsator.fdb.utils;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file on a background thread and reports to its listener on the activity's main
 * thread.
 */
public class DownLoadUtils {

    /**
     * Called on the main thread.
     */
    public interface AsyncListener {
        /** Percent done, 0-100; only when the server gave the length, and once per change. */
        void onProgressUpdate(int values);

        /** The file is complete at {@code path}. */
        void onPostExecute(String path);

        /** The download failed; a partial file has been removed. */
        void onCancelled();
    }

    private final Activity mActivity;
    private final AsyncListener mListener;

    public DownLoadUtils(Activity activity, AsyncListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Starts downloading {@code url} into {@code savePath} (its folder is created when missing;
     * an existing file is overwritten).
     */
    public void download(final String url, final String savePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(savePath);
                try {
                    fetch(url, file);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onPostExecute(savePath);
                        }
                    });
                } catch (IOException e) {
                    Utils.myLog("download failed " + url + " " + e);
                    file.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onCancelled();
                        }
                    });
                }
            }
        }, "DownLoadUtils").start();
    }

    private void fetch(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            long total = connection.getContentLength();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long read = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0) {
                        final int percent = (int) (read * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    mListener.onProgressUpdate(percent);
                                }
                            });
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void post(Runnable runnable) {
        mActivity.runOnUiThread(runnable);
    }
}
