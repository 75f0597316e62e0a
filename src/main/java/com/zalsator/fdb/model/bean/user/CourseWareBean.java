/*
 * Describes a courseware file by name and download location and can pass between Android
 * components as a Parcel. writeToParcel writes the name and then the URL, and the Parcel
 * constructor reads them back in the same order, so both sides must change together when fields
 * are added.
 */
package com.zalsator.fdb.model.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One courseware file of a lesson; passed on in "PDF_BUNDLE".
 */
public class CourseWareBean implements Parcelable {
    private String fileName;
    /** Where the file is downloaded from. */
    private String fileUrl;

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(fileUrl);
    }

    /**
     * Android looks up this static CREATOR by name to rebuild the object; it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<CourseWareBean> CREATOR = new Parcelable.Creator<CourseWareBean>() {
        @Override
        public CourseWareBean createFromParcel(Parcel source) {
            return new CourseWareBean(source);
        }

        @Override
        public CourseWareBean[] newArray(int size) {
            return new CourseWareBean[size];
        }
    };

    /**
     * Leaves both fields null.
     */
    public CourseWareBean() {
    }

    protected CourseWareBean(Parcel in) {
        fileName = in.readString();
        fileUrl = in.readString();
    }
}
