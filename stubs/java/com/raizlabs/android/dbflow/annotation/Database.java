// Stand-in for DBFlow 4.x (not served here): written from the app's callers; only the members they use.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the app's database on a holder class. The stand-in opens its file under the name that
 * FlowManager.init(Context) uses; these values only document the declaration.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Database {
    String name();

    int version();
}
