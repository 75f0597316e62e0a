package com.zalsator.fdb.model.bean.user.pay;

/**
 * Reply of ServerApi.pay: what the gateway needs for the rest of a bill. Alipay in the app takes
 * orderInfo; WeChat Pay in the app takes the prepay fields; a QR code the parent scans holds
 * code_url. Paying wholly from the balance needs none of them.
 */
public class PayBean {
    private String orderInfo;
    private String code_url;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getCode_url() {
        return code_url;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
