// Stand-in for DBFlow 4.x (not served here): written from the app's callers; only the members they use.
package com.raizlabs.android.dbflow.sql.language;

/**
 * A "column = value" term, used both as a WHERE condition and as an UPDATE assignment.
 */
public interface SQLOperator {
    String columnName();

    Object value();
}
