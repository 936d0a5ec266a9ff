/*
 * Plain data holder for one add-interest-coupon investment record, with getters and setters that
 * do no validation. Money and time fields are long, but earnings is a String, so it must be parsed
 * before any arithmetic.
 */
package com.dramelia.xinhuagolden.bean;

/**
 * 加息券数据实体类
 */

public class AddEarningsData {
    private String id;//主键id
    private long inMoney;//投资金额
    private long payInterest;//待收利息
    private String earnings;//收益(待收利息+投资金额-投资金额)
    /**
     * Kept as a raw long; this class does no unit or date conversion.
     */
    private long insertTime;//投资时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getInMoney() {
        return inMoney;
    }

    public void setInMoney(long inMoney) {
        this.inMoney = inMoney;
    }

    public long getPayInterest() {
        return payInterest;
    }

    public void setPayInterest(long payInterest) {
        this.payInterest = payInterest;
    }

    public String getEarnings() {
        return earnings;
    }

    public void setEarnings(String earnings) {
        this.earnings = earnings;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }
}
