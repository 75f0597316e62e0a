// Stand-in for DBFlow 4.x (not served here): written from the app's callers; only the members they use.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * "SELECT * FROM table", optionally narrowed by {@link #where(SQLOperator...)}.
 */
public class From<T> {

    private final Class<T> mTable;

    From(Class<T> table) {
        mTable = table;
    }

    /** Adds "WHERE condition AND ...". */
    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(mTable, null, conditions);
    }

    /** The first row of the table, or null when it is empty. */
    public T querySingle() {
        return where().querySingle();
    }

    /** All rows of the table (an empty list when there are none). */
    public List<T> queryList() {
        return where().queryList();
    }
}
