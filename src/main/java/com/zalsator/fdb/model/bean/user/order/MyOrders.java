package com.zalsator.fdb.model.bean.user.order;

import java.util.List;

/**
 * One page of the user's bills (ServerApi.getMyBillList).
 */
public class MyOrders {
    /**
     * Page size.
     */
    private int size;
    private List<BillStatus> records;

    public int getSize() {
        return size;
    }

    public List<BillStatus> getRecords() {
        return records;
    }
}
