package com.dramelia.xinhuagolden.bean;

/**
 * One reward from an invited friend. Type "1" coupon, "3" red bag, else cash; inItMoney in cents.
 */
public class EarnInfoBean {
    private long createTime;
    private String beInvitePhone;
    private String type;
    /**
     * In cents, so 1250 shows as 12.50; type is a string, and null counts as cash.
     */
    private double inItMoney;

    public long getCreateTime() {
        return createTime;
    }

    public String getBeInvitePhone() {
        return beInvitePhone;
    }

    public String getType() {
        return type;
    }

    public double getInItMoney() {
        return inItMoney;
    }
}
