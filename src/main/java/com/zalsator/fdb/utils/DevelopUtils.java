package com.zalsator.fdb.utils;

/**
 * Developer switches, kept in the preferences so they survive a restart.
 */
public class DevelopUtils {

    /** true: replays use fixed sample files on external storage; false: the downloaded files. */
    private static final String KEY_DOWNLOAD_TYPE = "DEVELOP_DOWNLOAD_TYPE";

    private DevelopUtils() {
    }

    /**
     * The replay download type: true for the fake sample data, false (the default) for the real
     * downloaded data.
     */
    public static boolean getDownloadType() {
        return SPUtils.getBoolean(KEY_DOWNLOAD_TYPE, false);
    }

    /**
     * Switches the download type to the other value.
     */
    public static void setDownloadType() {
        SPUtils.putBoolean(KEY_DOWNLOAD_TYPE, !getDownloadType());
    }
}
