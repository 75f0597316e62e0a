/*
 * Typed column handles of the user table for query conditions and updates; each string is the
 * UserInfo field name that serves as its column name, so renaming a field means changing its
 * string here too.
 */
package com.zalsator.fdb.sql;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Columns of {@link UserInfo} used in queries.
 */
public final class UserInfo_Table {

    public static final Property<Long> id = new Property<>(UserInfo.class, "id");

    public static final Property<Integer> userId = new Property<>(UserInfo.class, "userId");

    public static final Property<String> userName = new Property<>(UserInfo.class, "userName");

    public static final Property<String> userClass = new Property<>(UserInfo.class, "userClass");

    public static final Property<String> userConnectPhone = new Property<>(UserInfo.class, "userConnectPhone");

    public static final Property<Boolean> canAudition = new Property<>(UserInfo.class, "canAudition");

    private UserInfo_Table() {
    }
}
