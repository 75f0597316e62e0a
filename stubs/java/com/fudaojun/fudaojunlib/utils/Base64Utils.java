// Stand-in for the app maker's own Android library (not served here): written from the app's callers; only the members they use.
package com.fudaojun.fudaojunlib.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Utils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Standard Base64 of the UTF-8 bytes of {@code str}, on one line (no line breaks).
     */
    public static String getBase64(String str) {
        return Base64.encodeToString(str.getBytes(UTF_8), Base64.NO_WRAP);
    }
}
