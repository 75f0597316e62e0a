/*
 * Read-only record of one signed contract: where its document is, its name and number, and when it
 * was signed, all kept as received text.
 */
package com.zalsator.fdb.model.bean.user;

/**
 * One signed contract.
 */
public class MineContractBean {
    private String contractUrl;
    private String contractName;
    private String contractNo;
    /**
     * Signing time, "yyyy-MM-dd HH:mm:ss".
     */
    private String signTime;

    public String getContractUrl() {
        return contractUrl;
    }

    public String getContractName() {
        return contractName;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getSignTime() {
        return signTime;
    }
}
