// Stand-in for DBFlow 4.x (not served here): written from the app's callers; only the members they use.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field stored as the table's primary key (a column of the same name; {@link Column}
 * is not needed in addition).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    /** An integer key that SQLite assigns on insert when the field holds 0. */
    boolean autoincrement() default false;
}
