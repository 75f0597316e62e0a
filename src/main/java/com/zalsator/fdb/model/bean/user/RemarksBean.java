package com.zalsator.fdb.model.bean.user;

/**
 * Notes shown about lesson hours (ServerApi.getRemarks).
 */
public class RemarksBean {
    private String outside;
    private String inside;

    public String getOutside() {
        return outside;
    }

    public String getInside() {
        return inside;
    }
}
