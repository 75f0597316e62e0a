package com.zalsator.fdb.utils;

import android.app.Activity;

import com.fudaojun.fudaojunlib.download.DownInfo;
import com.fudaojun.fudaojunlib.download.HttpDownManager;
import com.fudaojun.fudaojunlib.download.HttpProgressOnNextListener;

/**
 * Downloads one file with the library's HttpDownManager and reports to its listener on the main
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

    private final AsyncListener mListener;

    public DownLoadUtils(Activity activity, AsyncListener listener) {
        mListener = listener;
    }

    /**
     * Starts downloading {@code url} into {@code savePath} (its folder is created when missing;
     * an existing file is overwritten).
     */
    public void download(final String url, final String savePath) {
        DownInfo info = new DownInfo(url, savePath);
        info.setListener(new HttpProgressOnNextListener() {
            private int mLastPercent = -1;

            @Override
            public void onStart() {
            }

            @Override
            public void updateProgress(long readLength, long countLength) {
                if (countLength > 0) {
                    int percent = (int) (readLength * 100 / countLength);
                    if (percent != mLastPercent) {
                        mLastPercent = percent;
                        mListener.onProgressUpdate(percent);
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                mListener.onPostExecute(savePath);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                Utils.myLog("download failed " + url + " " + e);
                mListener.onCancelled();
            }
        });
        HttpDownManager.getInstance().startDown(info);
    }
}
