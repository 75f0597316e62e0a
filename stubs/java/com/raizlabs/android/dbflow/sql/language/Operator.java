// Stand-in for DBFlow 4.x (not served here): written from the app's callers; only the members they use.
package com.raizlabs.android.dbflow.sql.language;

/**
 * "column = value" with the value kept apart, to be bound as an SQL parameter.
 */
public class Operator<T> implements SQLOperator {

    private final String mColumnName;
    private final T mValue;

    public Operator(String columnName, T value) {
        mColumnName = columnName;
        mValue = value;
    }

    @Override
    public String columnName() {
        return mColumnName;
    }

    @Override
    public T value() {
        return mValue;
    }
}
