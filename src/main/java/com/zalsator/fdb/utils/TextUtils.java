package com.zalsator.fdb.utils;

import java.util.Collection;

/**
 * Emptiness checks for text and lists.
 */
public class TextUtils {

    private TextUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null or a list without elements. */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
