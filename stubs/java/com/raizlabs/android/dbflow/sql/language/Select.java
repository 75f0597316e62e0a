// Stand-in for DBFlow 4.x (not served here): written from the app's callers; only the members they use.
package com.raizlabs.android.dbflow.sql.language;

/**
 * Start of "SELECT * FROM table ...".
 */
public class Select {

    public Select() {
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
