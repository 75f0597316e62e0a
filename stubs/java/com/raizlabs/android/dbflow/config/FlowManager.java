// Stand-in for DBFlow 4.x (not served here): written from the app's callers; only the members they use.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelTable;

import java.util.HashSet;

/**
 * Holds the one open database. Tables are created on the first use of each model class.
 */
public final class FlowManager {

    /** File name of the database opened by {@link #init(Context)}. */
    static final String DATABASE_NAME = "AppDatabase.db";

    private static SQLiteOpenHelper sHelper;
    private static final HashSet<Class<?>> sCreatedTables = new HashSet<>();

    private FlowManager() {
    }

    /**
     * Opens (creating if needed) the database file {@value #DATABASE_NAME} of the application.
     * A second call while a database is open keeps the open one.
     */
    public static synchronized void init(Context context) {
        if (sHelper != null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sHelper = new SQLiteOpenHelper(app, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created lazily, per model class, by getDatabase(Class).
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // The version never changes, so there is nothing to migrate.
            }
        };
    }

    /**
     * Returns the open database, after creating the table of {@code modelClass} if this is the
     * class's first use since init.
     *
     * @throws IllegalStateException when {@link #init(Context)} has not been called
     */
    public static synchronized SQLiteDatabase getDatabase(Class<?> modelClass) {
        if (sHelper == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        if (!sCreatedTables.contains(modelClass)) {
            db.execSQL(ModelTable.of(modelClass).createTableSql());
            sCreatedTables.add(modelClass);
        }
        return db;
    }

    /**
     * Closes the open database and forgets it, so that the next {@link #init(Context)} opens the
     * database anew (used between tests).
     */
    public static synchronized void destroy() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
        sCreatedTables.clear();
    }
}
