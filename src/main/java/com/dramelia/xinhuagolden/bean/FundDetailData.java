/*
 * Funds-ledger row holding a timestamp, the transaction amount, the resulting balance and the
 * transaction type. The fields are public and also have accessors, so either path can change them,
 * with no checks on either.
 */
package com.dramelia.xinhuagolden.bean;

/**
 * 资金明细数据
 */
public class FundDetailData {
    /**
     * A raw long; no unit is enforced here.
     */
    public long insertTime;//操作时间
    public long money;//交易金额
    public long usersCost;//当前余额
    public String type;//交易类型

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getUsersCost() {
        return usersCost;
    }

    public void setUsersCost(long usersCost) {
        this.usersCost = usersCost;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
