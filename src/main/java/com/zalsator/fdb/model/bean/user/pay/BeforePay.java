package com.zalsator.fdb.model.bean.user.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payment options of a bill (ServerApi.beforePay); passed on as "BEFORE_PAY".
 */
public class BeforePay implements Parcelable {
    /**
     * Balance in fen (1/100 yuan).
     */
    private int point;
    /**
     * 0 hides the balance, 1 ticks it.
     */
    private int dayipoint;
    /**
     * 1 when Alipay may be used.
     */
    private int alipay;
    /**
     * 1 when WeChat Pay may be used.
     */
    private int wepay;

    public int getPoint() {
        return point;
    }

    public int getDayipoint() {
        return dayipoint;
    }

    public int getAlipay() {
        return alipay;
    }

    public int getWepay() {
        return wepay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeInt(point);
        dest.writeInt(dayipoint);
        dest.writeInt(alipay);
        dest.writeInt(wepay);
    }

    public static final Parcelable.Creator<BeforePay> CREATOR = new Parcelable.Creator<BeforePay>() {
        @Override
        public BeforePay createFromParcel(Parcel source) {
            return new BeforePay(source);
        }

        @Override
        public BeforePay[] newArray(int size) {
            return new BeforePay[size];
        }
    };

    public BeforePay() {
    }

    protected BeforePay(Parcel in) {
        point = in.readInt();
        dayipoint = in.readInt();
        alipay = in.readInt();
        wepay = in.readInt();
    }
}
