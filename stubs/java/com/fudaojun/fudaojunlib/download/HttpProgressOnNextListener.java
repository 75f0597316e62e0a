// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.download;

import android.util.Log;

/**
 * Receives the events of one {@link HttpDownManager} download, all on the main thread: onStart,
 * updateProgress while bytes arrive, then onNext (with the finished {@link DownInfo}) and
 * onComplete, or onError on failure.
 */
public abstract class HttpProgressOnNextListener {

    public abstract void onStart();

    public abstract void onNext(Object o);

    public abstract void onComplete();

    /**
     * {@code countLength} is -1 when the server does not send the size.
     */
    public abstract void updateProgress(long readLength, long countLength);

    /**
     * Logs the failure; subclasses may add their own handling.
     */
    public void onError(Throwable e) {
        Log.e("HttpDownManager", "download failed", e);
    }
}
