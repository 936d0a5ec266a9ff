package com.dramelia.xinhuagolden.bean;

import java.io.Serializable;

/**
 * A voucher of the user, Serializable so it can be passed between screens. Status "0" usable,
 * "2" used, "3" expired; type "0"/"1" coupon, "2"/"3" red bag, "4" rate coupon.
 */
public class MyVoucherData implements Serializable {
    private String id;
    private String status;
    /**
     * Two codes share each kind, "0"/"1" coupon and "2"/"3" red bag, so a type check must test
     * both.
     */
    private String type;
    private String useTime;//毫秒
    private String overTime;//毫秒，空为永久
    /**
     * For example, 500 is a face value of 5.00; money and requiredPeriod are minimums the
     * investment must reach.
     */
    private long initMoney;//面值，单位分
    private long money;//最低投资金额
    private long requiredPeriod;//最短投资期限
    /**
     * Row of the voucher in the list, set when it is picked.
     */
    public int row;
    public String rate;
    public String useNote;
    public String from;
    public String useRange;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getOverTime() {
        return overTime;
    }

    public long getInitMoney() {
        return initMoney;
    }

    public long getMoney() {
        return money;
    }

    public long getRequiredPeriod() {
        return requiredPeriod;
    }
}
