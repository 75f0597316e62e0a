package com.zalsator.fdb.model.bean.home;

import java.util.List;

/**
 * One page of introduction videos (ServerApi.getIntroduceVedio).
 */
public class IntroduceVedioWrapBean {
    private List<IntroduceVedioBean> records;

    public List<IntroduceVedioBean> getRecords() {
        return records;
    }
}
