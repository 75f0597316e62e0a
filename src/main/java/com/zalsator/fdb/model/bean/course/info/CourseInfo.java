package com.zalsator.fdb.model.bean.course.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Details of one lesson (ServerApi.getCourseInfo); passed between screens as "LESSON_DETAIL".
 */
public class CourseInfo implements Parcelable {
    private int lesson_category;
    private String lesson_token;

    public int getLesson_category() {
        return lesson_category;
    }

    public String getLesson_token() {
        return lesson_token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeInt(lesson_category);
        dest.writeString(lesson_token);
    }

    public static final Parcelable.Creator<CourseInfo> CREATOR = new Parcelable.Creator<CourseInfo>() {
        @Override
        public CourseInfo createFromParcel(Parcel source) {
            return new CourseInfo(source);
        }

        @Override
        public CourseInfo[] newArray(int size) {
            return new CourseInfo[size];
        }
    };

    public CourseInfo() {
    }

    protected CourseInfo(Parcel in) {
        lesson_category = in.readInt();
        lesson_token = in.readString();
    }
}
