// Stand-in for DBFlow 4.x (not served here): written from the app's callers; only the members they use.
package com.raizlabs.android.dbflow.sql.language;

/**
 * "UPDATE table", completed by {@link #set(SQLOperator...)}.
 */
public class Update<T> {

    private final Class<T> mTable;

    Update(Class<T> table) {
        mTable = table;
    }

    /** Adds "SET column = value, ...". */
    public Set<T> set(SQLOperator... assignments) {
        return new Set<>(mTable, assignments);
    }
}
