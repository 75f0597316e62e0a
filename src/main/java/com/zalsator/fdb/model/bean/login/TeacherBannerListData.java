/*
 * Carries the start-up ads as a Parcelable. The outer object writes its records as a typed list,
 * and each RecordsBean writes only its image string. Rebuilding goes through the CREATOR fields,
 * and the outer constructor hands RecordsBean.CREATOR to createTypedArrayList. The read and write
 * orders in both classes must stay matched.
 */
package com.zalsator.fdb.model.bean.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Start-up ads (ServerApi.getTeacherBannerList); passed to AdActivity as "AD_DATA".
 */
public class TeacherBannerListData implements Parcelable {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the item count and then each item through that item's own
        // writeToParcel. A null list is written as a count of -1.
        dest.writeTypedList(records);
    }

    public static final Parcelable.Creator<TeacherBannerListData> CREATOR = new Parcelable.Creator<TeacherBannerListData>() {
        @Override
        public TeacherBannerListData createFromParcel(Parcel source) {
            return new TeacherBannerListData(source);
        }

        @Override
        public TeacherBannerListData[] newArray(int size) {
            return new TeacherBannerListData[size];
        }
    };

    public TeacherBannerListData() {
    }

    protected TeacherBannerListData(Parcel in) {
        // A count of -1 comes back as null, so a null list survives the round trip. Any other
        // count is read item by item through RecordsBean.CREATOR.
        records = in.createTypedArrayList(RecordsBean.CREATOR);
    }

    /**
     * One ad: its image URL.
     */
    public static class RecordsBean implements Parcelable {
        private String image;

        public String getImage() {
            return image;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(image);
        }

        public static final Parcelable.Creator<RecordsBean> CREATOR = new Parcelable.Creator<RecordsBean>() {
            @Override
            public RecordsBean createFromParcel(Parcel source) {
                return new RecordsBean(source);
            }

            @Override
            public RecordsBean[] newArray(int size) {
                return new RecordsBean[size];
            }
        };

        public RecordsBean() {
        }

        /**
         * Reads the single string that writeToParcel wrote. A new field has to be added to both
         * methods at the same position.
         */
        protected RecordsBean(Parcel in) {
            image = in.readString();
        }
    }
}
