package com.zalsator.fdb.model.bean.login;

/**
 * JSON body of ServerApi.getCode (SMS verification code request).
 */
public class GetSmsCodeRequest {
    /**
     * Utils.generationSign of the phone number and timestamp.
     */
    private String sign;
    /**
     * Seconds since the epoch.
     */
    private long timestamp;
    /**
     * Phone number the code is sent to.
     */
    private String userName;

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
