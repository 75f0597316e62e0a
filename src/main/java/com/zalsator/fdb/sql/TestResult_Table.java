/*
 * Typed column handles of the test result table; each string is the TestResult field name, which
 * is also its column name.
 */
package com.zalsator.fdb.sql;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Columns of {@link TestResult} used in queries.
 */
public final class TestResult_Table {

    public static final Property<Long> id = new Property<>(TestResult.class, "id");

    public static final Property<String> netResult = new Property<>(TestResult.class, "netResult");

    /**
     * A Boolean handle, matching the boolean flag set once the device test is done.
     */
    public static final Property<Boolean> testDone = new Property<>(TestResult.class, "testDone");

    private TestResult_Table() {
    }
}
