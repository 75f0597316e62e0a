/*
 * One banner that Android components can pass between them as a Parcelable. writeToParcel writes
 * the eight fields one after another, and the Parcel constructor reads them back in the same
 * order. The CREATOR field connects the platform to that constructor. The fields have getters but
 * no setters, so their values come from reflection or from a Parcel.
 */
package com.zalsator.fdb.model.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One banner: its image and the web page a tap opens.
 */
public class SingleBannerData implements Parcelable {
    /**
     * Image URL, or "DEFAULT_IMG" for the bundled banner.
     */
    private String image;
    private String link;
    private String title;
    private String share_link;
    private String share_title;
    private String share_description;
    private boolean show_share_btn;
    /**
     * Mini-program link; when set, a tap does not open the web page.
     */
    private String appletsLink;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_description() {
        return share_description;
    }

    public boolean isShow_share_btn() {
        return show_share_btn;
    }

    public String getAppletsLink() {
        return appletsLink;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(image);
        dest.writeString(link);
        dest.writeString(title);
        dest.writeString(share_link);
        dest.writeString(share_title);
        dest.writeString(share_description);
        // The flag is written as one byte, 1 for true and 0 for false. The constructor reads any
        // non-zero byte back as true.
        dest.writeByte((byte) (show_share_btn ? 1 : 0));
        dest.writeString(appletsLink);
    }

    /**
     * Android looks up this public static final field by name when it rebuilds a banner from a
     * Parcel, for example one put into an Intent or a Bundle.
     */
    public static final Parcelable.Creator<SingleBannerData> CREATOR = new Parcelable.Creator<SingleBannerData>() {
        @Override
        public SingleBannerData createFromParcel(Parcel source) {
            return new SingleBannerData(source);
        }

        @Override
        public SingleBannerData[] newArray(int size) {
            return new SingleBannerData[size];
        }
    };

    /**
     * Leaves every String null and show_share_btn false.
     */
    public SingleBannerData() {
    }

    /**
     * Each read must match the write at the same position. If image and link were swapped here,
     * the image URL would land in link, and every later field would still line up only by chance.
     */
    protected SingleBannerData(Parcel in) {
        image = in.readString();
        link = in.readString();
        title = in.readString();
        share_link = in.readString();
        share_title = in.readString();
        share_description = in.readString();
        show_share_btn = in.readByte() != 0;
        appletsLink = in.readString();
    }
}
