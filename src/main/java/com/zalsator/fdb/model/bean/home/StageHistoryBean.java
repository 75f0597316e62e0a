package com.zalsator.fdb.model.bean.home;

import java.util.List;

/**
 * One page of stage summaries (ServerApi.getStageHistoryList).
 */
public class StageHistoryBean {
    private List<StageHistory> records;

    public List<StageHistory> getRecords() {
        return records;
    }
}
