/*
 * Mutable holder for three URL strings and three HomePageUrlSingleBean references. Every field is
 * read and written only through its own getter and setter pair. There is no validation, no default
 * and no link between fields, so each value stays null until its setter runs.
 */
package com.zalsator.fdb.model.bean.main;

import com.zalsator.fdb.model.bean.home.HomePageUrlSingleBean;

public class MainUrlBean {
    private String url;
    private String brand_url;
    private String open_class_url;
    /**
     * The three *_data fields are independent object references. A getter hands back the stored
     * instance itself, so changes made through it show up here too.
     */
    private HomePageUrlSingleBean reservation_data;
    private HomePageUrlSingleBean brand_data;
    private HomePageUrlSingleBean open_class_data;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBrand_url() {
        return brand_url;
    }

    public void setBrand_url(String brand_url) {
        this.brand_url = brand_url;
    }

    public String getOpen_class_url() {
        return open_class_url;
    }

    public void setOpen_class_url(String open_class_url) {
        this.open_class_url = open_class_url;
    }

    public HomePageUrlSingleBean getReservation_data() {
        return reservation_data;
    }

    public void setReservation_data(HomePageUrlSingleBean reservation_data) {
        this.reservation_data = reservation_data;
    }

    public HomePageUrlSingleBean getBrand_data() {
        return brand_data;
    }

    public void setBrand_data(HomePageUrlSingleBean brand_data) {
        this.brand_data = brand_data;
    }

    public HomePageUrlSingleBean getOpen_class_data() {
        return open_class_data;
    }

    public void setOpen_class_data(HomePageUrlSingleBean open_class_data) {
        this.open_class_data = open_class_data;
    }
}
