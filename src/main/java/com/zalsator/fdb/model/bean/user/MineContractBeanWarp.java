/*
 * Wraps one page of contracts; the list is null when nothing filled it.
 */
package com.zalsator.fdb.model.bean.user;

import java.util.List;

/**
 * One page of contracts (ServerApi.getContractList).
 */
public class MineContractBeanWarp {
    private List<MineContractBean> records;

    public List<MineContractBean> getRecords() {
        return records;
    }
}
