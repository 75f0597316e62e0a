// Stand-in for DBFlow 4.x (not served here): written from the app's callers; only the members they use.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A column of a table class, as held by the static fields of the X_Table classes.
 */
public class Property<T> {

    private final String mColumnName;

    /**
     * @param table the table class the column belongs to (it documents the declaration; SQL uses
     *              only the column name, as each query names its table)
     * @param columnName the column, i.e. the field name
     */
    public Property(Class<?> table, String columnName) {
        mColumnName = columnName;
    }

    /** "column = value" (in a WHERE, a null value matches NULL). */
    public Operator<T> eq(T value) {
        return new Operator<>(mColumnName, value);
    }

    /** Same as {@link #eq(Object)}. */
    public Operator<T> is(T value) {
        return new Operator<>(mColumnName, value);
    }
}
