/*
 * Holds one bill with its nested goods and lets both pass between Android components as Parcels.
 * BillStatus.writeToParcel writes its ten fields in a fixed order and hands goods to
 * writeParcelable, which writes the nested GoodsBean through its own writeToParcel. The protected
 * Parcel constructors read the same fields back in the same order. Any change to one side must be
 * made on the other too, or every later value is read from the wrong position. The empty
 * constructors leave every field at its default.
 */
package com.zalsator.fdb.model.bean.user.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bill; passed to OrderDetailActivity as "BILL_STATUS".
 */
public class BillStatus implements Parcelable {
    private int id;
    private String sn;
    private String title;
    /**
     * 0 waiting for payment, 1 paid, -1 payment failed, -4 cancelled.
     */
    private int status;
    /**
     * Amount to pay, in yuan.
     */
    private double fee;
    private double discount_fee;
    /**
     * "401" when paid from the balance.
     */
    private String platform;
    private String create_at;
    /**
     * Parcel.writeString and readString carry a null string through unchanged, so a missing time
     * stays null after the round trip.
     */
    private String close_at;
    /**
     * writeParcelable accepts null and readParcelable then returns null, so a bill without goods
     * survives the round trip.
     */
    private GoodsBean goods;

    public int getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public double getFee() {
        return fee;
    }

    public double getDiscount_fee() {
        return discount_fee;
    }

    public String getPlatform() {
        return platform;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getClose_at() {
        return close_at;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeInt(id);
        dest.writeString(sn);
        dest.writeString(title);
        dest.writeInt(status);
        dest.writeDouble(fee);
        dest.writeDouble(discount_fee);
        dest.writeString(platform);
        dest.writeString(create_at);
        dest.writeString(close_at);
        // Writes the class name and then the GoodsBean fields, so the reader needs a class loader
        // that can find GoodsBean.
        dest.writeParcelable(goods, flags);
    }

    /**
     * Android finds this static CREATOR by name when unparcelling; createFromParcel delegates to
     * the protected constructor, and newArray makes arrays of this type.
     */
    public static final Parcelable.Creator<BillStatus> CREATOR = new Parcelable.Creator<BillStatus>() {
        @Override
        public BillStatus createFromParcel(Parcel source) {
            return new BillStatus(source);
        }

        @Override
        public BillStatus[] newArray(int size) {
            return new BillStatus[size];
        }
    };

    public BillStatus() {
    }

    protected BillStatus(Parcel in) {
        id = in.readInt();
        sn = in.readString();
        title = in.readString();
        status = in.readInt();
        fee = in.readDouble();
        discount_fee = in.readDouble();
        platform = in.readString();
        create_at = in.readString();
        close_at = in.readString();
        // The GoodsBean class loader is passed so that the nested class named in the Parcel can be
        // loaded; this read must stay last to match the write order.
        goods = in.readParcelable(GoodsBean.class.getClassLoader());
    }

    /**
     * The goods a bill is for.
     */
    public static class GoodsBean implements Parcelable {
        private String img;
        private String label;
        private String amountStr;
        private double original_price;
        private int grade;
        private int o2o_count;

        public String getImg() {
            return img;
        }

        public String getLabel() {
            return label;
        }

        public String getAmountStr() {
            return amountStr;
        }

        public double getOriginal_price() {
            return original_price;
        }

        public int getGrade() {
            return grade;
        }

        public int getO2o_count() {
            return o2o_count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the Parcel constructor reads them.
            dest.writeString(img);
            dest.writeString(label);
            dest.writeString(amountStr);
            dest.writeDouble(original_price);
            dest.writeInt(grade);
            dest.writeInt(o2o_count);
        }

        public static final Parcelable.Creator<GoodsBean> CREATOR = new Parcelable.Creator<GoodsBean>() {
            @Override
            public GoodsBean createFromParcel(Parcel source) {
                return new GoodsBean(source);
            }

            @Override
            public GoodsBean[] newArray(int size) {
                return new GoodsBean[size];
            }
        };

        public GoodsBean() {
        }

        /**
         * Reads three strings, then the price as a double, then grade and lesson count as ints,
         * matching writeToParcel; swapping a readInt and a readDouble would misalign every later
         * value.
         */
        protected GoodsBean(Parcel in) {
            img = in.readString();
            label = in.readString();
            amountStr = in.readString();
            original_price = in.readDouble();
            grade = in.readInt();
            o2o_count = in.readInt();
        }
    }
}
