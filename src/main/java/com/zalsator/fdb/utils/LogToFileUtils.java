package com.zalsator.fdb.utils;

import java.io.File;

/**
 * The app's log file, kept in the app's private files directory. {@link Utils#sendDebusMsg(String)}
 * appends to it.
 */
public class LogToFileUtils {

    private static final String DIR_NAME = "log";
    private static final String FILE_NAME = "log.txt";

    private LogToFileUtils() {
    }

    /**
     * The log file ({@code <files dir>/log/log.txt}). Its folder is created when missing; the file
     * itself may not exist yet.
     */
    public static File getLogFile() {
        File dir = new File(SPUtils.context().getFilesDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, FILE_NAME);
    }
}
