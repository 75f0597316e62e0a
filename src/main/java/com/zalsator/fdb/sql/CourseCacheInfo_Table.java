/*
 * Typed column handles of the replay cache table for building query conditions;
 * DBUtils.getCourseCacheInfo finds one lesson's row with mLessonToken.eq(lessonToken).
 */
package com.zalsator.fdb.sql;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Columns of {@link CourseCacheInfo} used in queries.
 */
public final class CourseCacheInfo_Table {

    /**
     * This is the primary key column, so an eq condition on it matches at most one row.
     */
    public static final Property<String> mLessonToken = new Property<>(CourseCacheInfo.class, "mLessonToken");

    public static final Property<String> mUserPhone = new Property<>(CourseCacheInfo.class, "mUserPhone");

    public static final Property<Long> mCurrentProgress = new Property<>(CourseCacheInfo.class, "mCurrentProgress");

    public static final Property<Long> mDuration = new Property<>(CourseCacheInfo.class, "mDuration");

    private CourseCacheInfo_Table() {
    }
}
