// Stand-in for the WeChat open SDK's PayReq (a billing service, not available here): the fields
// of a prepaid order that the app hands to WeChat. Written from the app's callers.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
