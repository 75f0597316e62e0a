// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.utils;

import java.io.File;
import java.util.Locale;

public class LibFileUtils {

    /**
     * Deletes the file or folder (with its content) at {@code path}. Null, empty or missing paths
     * are ignored. Returns whether something was deleted.
     */
    public static boolean deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        return file.exists() && delete(file);
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Size as text: bytes below 1 KB ("512B"), otherwise two decimals in KB, MB or GB ("1.50MB").
     */
    public static String transferSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        double value = size / 1024.0;
        String unit = "KB";
        if (value >= 1024) {
            value /= 1024;
            unit = "MB";
        }
        if (value >= 1024) {
            value /= 1024;
            unit = "GB";
        }
        return String.format(Locale.US, "%.2f%s", value, unit);
    }
}
