package com.zalsator.fdb.sql;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The app's one local database, holding the tables UserInfo, CourseCacheInfo and TestResult.
 */
@Database(name = "AppDatabase", version = 1)
public class AppDatabase {
}
