/*
 * Bundles two int codes given at construction, categoty and type, with an optional string str that
 * stays null until setStr is called. The class does not fix which of the two fields takes the
 * CREATE_QR to QQ_SHARE codes (1 to 5), and 0 matches none of them.
 */
package com.zalsator.fdb.event.user.pay;

/**
 * 分享事件
 */
public class ParentPayEvent {

    //分享类型
    public final static int CREATE_QR = 1;
    public final static int SAVE = 2;
    public final static int WX_SHARE = 3;
    public final static int ALIPAY_SHARE = 4;
    public final static int QQ_SHARE = 5;

    private int categoty;
    private int type;

    public ParentPayEvent(int categoty, int type) {
        this.categoty = categoty;
        this.type = type;
    }

    private String str;


    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public int getCategoty() {
        return categoty;
    }

    public void setCategoty(int categoty) {
        this.categoty = categoty;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
