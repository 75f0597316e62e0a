// Stand-in for DBFlow 4.x (not served here): written from the app's callers; only the members they use.
package com.raizlabs.android.dbflow.sql.language;

/**
 * Static entry points of the query builder.
 */
public final class SQLite {

    private SQLite() {
    }

    /** Same as {@code new Select()}. */
    public static Select select() {
        return new Select();
    }

    /** Start of "UPDATE table SET ... WHERE ...". */
    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }
}
