/*
 * Plain data object holding four int counters, a boolean and a time string. The fields are public
 * and also have getters and setters, so callers may use either with the same effect.
 */
package com.zalsator.fdb.model.bean.old;

public class StudentSignDto {
    /**
     * The int fields start at 0 and signTime at null until assigned. No range or sign checks are
     * applied.
     */
    public int integrateMonth;
    public int integrateSum;
    public int integrateToday;
    public int integrateTomorrow;
    /**
     * The boolean has the accessor isSign rather than getSign. Nothing here keeps signTime
     * consistent with it.
     */
    public boolean sign;
    public String signTime;

    public int getIntegrateMonth() {
        return integrateMonth;
    }

    public void setIntegrateMonth(int integrateMonth) {
        this.integrateMonth = integrateMonth;
    }

    public int getIntegrateSum() {
        return integrateSum;
    }

    public void setIntegrateSum(int integrateSum) {
        this.integrateSum = integrateSum;
    }

    public int getIntegrateToday() {
        return integrateToday;
    }

    public void setIntegrateToday(int integrateToday) {
        this.integrateToday = integrateToday;
    }

    public int getIntegrateTomorrow() {
        return integrateTomorrow;
    }

    public void setIntegrateTomorrow(int integrateTomorrow) {
        this.integrateTomorrow = integrateTomorrow;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }
}
