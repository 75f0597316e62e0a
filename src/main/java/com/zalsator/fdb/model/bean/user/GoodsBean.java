package com.zalsator.fdb.model.bean.user;

/**
 * One goods of the course mall (ServerApi.getAllGoods).
 */
public class GoodsBean {
    /**
     * Group the goods is listed under.
     */
    private String title;

    public String getTitle() {
        return title;
    }
}
