/*
 * Value object for four location strings that can be flattened into an Android Parcel and rebuilt
 * from one. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.zalsator.fdb.model.bean.old;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationInfo implements Parcelable {

    private String mProvince;
    private String mCity;
    private String mArea;
    private String mLocationId;

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getArea() {
        return mArea;
    }

    public void setArea(String area) {
        mArea = area;
    }

    public String getLocationId() {
        return mLocationId;
    }

    public void setLocationId(String locationId) {
        mLocationId = locationId;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes province, city, area and location id in a fixed order that the Parcel constructor
     * reads back. Reordering one side without the other swaps the fields on restore.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mProvince);
        dest.writeString(mCity);
        dest.writeString(mArea);
        dest.writeString(mLocationId);
    }

    /**
     * Static creator that Android looks up to rebuild instances from a Parcel and to allocate
     * typed arrays of them.
     */
    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel source) {
            return new LocationInfo(source);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

    public LocationInfo() {}

    /**
     * Reads the four strings in the same order writeToParcel wrote them. Null strings round-trip,
     * because Parcel.writeString and readString carry null.
     */
    protected LocationInfo(Parcel in) {
        mProvince = in.readString();
        mCity = in.readString();
        mArea = in.readString();
        mLocationId = in.readString();
    }
}
