package com.zalsator.fdb.sql;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A lesson replay downloaded to the device: its files, their download state, the lesson's details
 * for the list, and the playback position. One row per lesson token.
 */
@Table(database = AppDatabase.class)
public class CourseCacheInfo extends BaseModel {

    @PrimaryKey
    public String mLessonToken;

    /** The account (phone) that downloaded it; the cache list shows only the current account's. */
    @Column
    public String mUserPhone;

    /* Files: the downloaded data file, the record file the replay reads, teacher and student audio. */
    @Column
    public String mDataFilePath;
    @Column
    public String mRealDataFilePath;
    @Column
    public String mMediaFilePath;
    @Column
    public String mStuMediaFilePath;
    /** URL of the teacher audio; null when the lesson has none. */
    @Column
    public String mDownloadMediaFileUrl;
    /** URL of the student audio; null when the lesson has none. */
    @Column
    public String mStuDownloadMediaFileUrl;

    /* Sizes in bytes: total and downloaded so far; a part is complete when the two are equal. */
    @Column
    public long mDataFileCountLength;
    @Column
    public long mDataFileReadLength;
    @Column
    public long mMediaFileCountLength;
    @Column
    public long mMediaFileReadLength;
    @Column
    public long mStuMediaFileCountLength;
    @Column
    public long mStuMediaFileReadLength;

    /** Playback position and length of the replay, in ms. */
    @Column
    public long mCurrentProgress;
    @Column
    public long mDuration;

    /** "1" when the replay was shared to this user; then listed until mShareTime. */
    @Column
    public String mIsShare;
    @Column
    public String mShareTime;

    /* The lesson, as shown in the cache list. */
    @Column
    public String subject_str;
    @Column
    public String title;
    @Column
    public String teacher_headimg;
    @Column
    public String teacher_name;
    @Column
    public String teacher_college;
    /** "yyyy-MM-dd HH:mm:ss". */
    @Column
    public String start_time;
    /** e.g. "18:00-19:00". */
    @Column
    public String time_range;

    public CourseCacheInfo() {
    }

    @Override
    public String toString() {
        return "CourseCacheInfo{" + mLessonToken + ", phone " + mUserPhone + ", " + title
                + ", data " + mDataFileReadLength + "/" + mDataFileCountLength
                + ", media " + mMediaFileReadLength + "/" + mMediaFileCountLength
                + ", stuMedia " + mStuMediaFileReadLength + "/" + mStuMediaFileCountLength
                + ", progress " + mCurrentProgress + "/" + mDuration
                + ", share " + mIsShare + " " + mShareTime + "}";
    }
}
