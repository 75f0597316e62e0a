package com.zalsator.fdb.utils;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalsator.fdb.sql.CourseCacheInfo;
import com.zalsator.fdb.sql.CourseCacheInfo_Table;
import com.zalsator.fdb.sql.UserInfo;

/**
 * Reads of the local database.
 */
public class DBUtils {

    private DBUtils() {
    }

    /**
     * The device's user row, or null when none is stored yet.
     */
    public static UserInfo getUserInfo() {
        return new Select().from(UserInfo.class).querySingle();
    }

    /**
     * The downloaded replay of this lesson, or null when it has none.
     */
    public static CourseCacheInfo getCourseCacheInfo(String lessonToken) {
        return new Select().from(CourseCacheInfo.class)
                .where(CourseCacheInfo_Table.mLessonToken.eq(lessonToken))
                .querySingle();
    }
}
