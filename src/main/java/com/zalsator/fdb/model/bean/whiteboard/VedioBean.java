package com.zalsator.fdb.model.bean.whiteboard;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.zalsator.fdb.sql.AppDatabase;

/**
 * A video watched in teacher-test mode, stored so that playback can resume: one row per video id.
 */
@Table(database = AppDatabase.class)
public class VedioBean extends BaseModel {

    @PrimaryKey
    public long id;

    /**
     * 2 once the video was watched to the end.
     */
    @Column
    public int status;

    /**
     * Position reached when playback stopped, in ms.
     */
    @Column
    public int duration;

    public long getId() {
        return id;
    }

    public int getDuration() {
        return duration;
    }
}
