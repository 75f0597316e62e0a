package com.zalsator.fdb.model.bean.main;

/**
 * Latest app release (ServerApi.getUpdateInfo).
 */
public class UpdateBean {
    /**
     * Latest version, such as "1.2.0".
     */
    private String verson_name;

    public String getVerson_name() {
        return verson_name;
    }
}
