// Stand-in for DBFlow 4.x (not served here): written from the app's callers; only the members they use.
package com.raizlabs.android.dbflow.sql.language;

/**
 * "UPDATE table SET ...", completed by {@link #where(SQLOperator...)}.
 */
public class Set<T> {

    private final Class<T> mTable;
    private final SQLOperator[] mAssignments;

    Set(Class<T> table, SQLOperator[] assignments) {
        mTable = table;
        mAssignments = assignments;
    }

    /** Adds "WHERE condition AND ..."; {@link Where#execute()} then runs the update. */
    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(mTable, mAssignments, conditions);
    }
}
