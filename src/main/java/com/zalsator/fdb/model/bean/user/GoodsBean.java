package com.zalsator.fdb.model.bean.user;

/**
 * One goods of the course mall (ServerApi.getAllGoods).
 */
public class GoodsBean {
    private int id;
    /**
     * Group the goods is listed under.
     */
    private String title;
    /**
     * Name of the package, such as "一对一 20课时".
     */
    private String label;
    private String img;
    /**
     * What the package holds, such as "20课时".
     */
    private String amountStr;
    /**
     * Price to pay, in yuan.
     */
    private double price;
    /**
     * Price before discount, in yuan.
     */
    private double original_price;
    /**
     * Course-mall grade code (1 = grades 1 to 5, 6..12 single grades, 13 university).
     */
    private int grade;
    /**
     * Number of one-to-one lessons in the package.
     */
    private int o2o_count;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getImg() {
        return img;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public int getGrade() {
        return grade;
    }

    public int getO2o_count() {
        return o2o_count;
    }
}
