package com.zalsator.fdb.sql;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The device's one row of test results (audio and network), shown in the settings.
 */
@Table(database = AppDatabase.class)
public class TestResult extends BaseModel {

    @PrimaryKey(autoincrement = true)
    public long id;

    /** Whether the device test has been done. */
    @Column
    public boolean testDone;

    /** Result text of the audio test; null until tested. */
    @Column
    public String audioResult;

    /** Result text of the network test; null until tested. */
    @Column
    public String netResult;

    public TestResult() {
    }
}
