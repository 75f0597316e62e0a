package com.zalsator.fdb.model.bean.home;

import java.util.List;

/**
 * Banners of one type (ServerApi.getBannerList); the home page shows those of type 0.
 */
public class BannerListData {
    private List<SingleBannerData> records;

    public List<SingleBannerData> getRecords() {
        return records;
    }
}
