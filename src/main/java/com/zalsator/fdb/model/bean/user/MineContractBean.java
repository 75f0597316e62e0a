package com.zalsator.fdb.model.bean.user;

/**
 * One signed contract.
 */
public class MineContractBean {
    private String contractUrl;

    public String getContractUrl() {
        return contractUrl;
    }
}
