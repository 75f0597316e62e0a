package com.zalsator.fdb.model.bean.home;

/**
 * Reply of ServerApi.getBannerList. Nothing in the app reads a member of it yet, so it maps no field.
 */
public class BannerListData {
}
