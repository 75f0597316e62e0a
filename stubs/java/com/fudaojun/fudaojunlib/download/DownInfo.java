// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.download;

/**
 * One download for {@link HttpDownManager}: the source URL, the file to write and the listener.
 */
public class DownInfo {

    private final String mUrl;
    private final String mSavePath;
    private HttpProgressOnNextListener mListener;

    public DownInfo(String url, String savePath) {
        mUrl = url;
        mSavePath = savePath;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getSavePath() {
        return mSavePath;
    }

    public HttpProgressOnNextListener getListener() {
        return mListener;
    }

    public void setListener(HttpProgressOnNextListener listener) {
        mListener = listener;
    }
}
