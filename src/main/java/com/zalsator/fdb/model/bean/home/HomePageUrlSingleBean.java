package com.zalsator.fdb.model.bean.home;

/**
 * One entry of the home page config (MainUrlBean). Only its presence is checked, and it is
 * stored back as JSON, so no field of it is read.
 */
public class HomePageUrlSingleBean {
}
