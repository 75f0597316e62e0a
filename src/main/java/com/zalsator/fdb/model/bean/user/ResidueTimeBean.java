package com.zalsator.fdb.model.bean.user;

/**
 * One lesson package with the hours left in it (ServerApi.getResidueTime).
 */
public class ResidueTimeBean {
    /**
     * Name of the package.
     */
    private String title;
    /**
     * Hours left, such as "12课时".
     */
    private String balanceStr;
    /**
     * Hours bought, such as "20课时".
     */
    private String totalStr;
    /**
     * Last day the hours can be used, "yyyy-MM-dd"; empty when they do not expire.
     */
    private String expire_at;

    public String getTitle() {
        return title;
    }

    public String getBalanceStr() {
        return balanceStr;
    }

    public String getTotalStr() {
        return totalStr;
    }

    public String getExpire_at() {
        return expire_at;
    }
}
