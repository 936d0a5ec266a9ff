package com.dramelia.xinhuagolden.bean;

/**
 * One reward released for a friend's investment. Type "1" coupon, "3" red bag, else cash.
 */
public class MyFriendBean {
    private long createTime;
    private String productName;
    /**
     * A string: "1" is a coupon, "3" a red bag, and any other value, null included, is cash.
     */
    private String type;
    private double inItMoney;

    public long getCreateTime() {
        return createTime;
    }

    public String getProductName() {
        return productName;
    }

    public String getType() {
        return type;
    }

    public double getInItMoney() {
        return inItMoney;
    }
}
