/*
 * Carries lesson-hour totals for hours left, booked and used as text to show as it is. Each total
 * comes in two forms, a Str field and a MinV1 field, and the class does no arithmetic or
 * formatting on them.
 */
package com.zalsator.fdb.model.bean.user;

/**
 * Lesson hours left, booked and used, as ready-made texts (ServerApi.getRecordInfo).
 */
public class AllCourseInfo {
    private String balanceStr;
    private String lockedStr;
    private String usedStr;
    private String balanceMinV1;
    private String lockedMinV1;
    private String usedMinV1;

    public String getBalanceStr() {
        return balanceStr;
    }

    public String getLockedStr() {
        return lockedStr;
    }

    public String getUsedStr() {
        return usedStr;
    }

    public String getBalanceMinV1() {
        return balanceMinV1;
    }

    public String getLockedMinV1() {
        return lockedMinV1;
    }

    public String getUsedMinV1() {
        return usedMinV1;
    }
}
