package com.dramelia.xinhuagolden.bean;

/**
 * A points-mall goods item or exchange order. Type 1 coupon, 2 phone credit, 3 data, 4 goods.
 */
public class GoodsDetails {
    /**
     * Type sets the unit of money: for 3 (data) a money of 500 means 500M, for the others 500
     * yuan.
     */
    private int type;
    /**
     * Face value of the item; for data it is in M, for the others in yuan.
     */
    private String money;
    private String title;
    private String price;//所需积分
    private String marketPrice;
    private long insertTime;
    private String copies;
    private String recordNumber;//订单号
    private String phoneNumber;
    private String address;
    private String img;//以";"分隔
    private String http_img;
    private String description;
    /**
     * Price, copies, stock and money are strings and must be parsed before any arithmetic.
     */
    private String leftStock;

    public int getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public String getCopies() {
        return copies;
    }

    public String getRecordNumber() {
        return recordNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getImg() {
        return img;
    }

    public String getHttp_img() {
        return http_img;
    }

    public String getDescription() {
        return description;
    }

    public String getLeftStock() {
        return leftStock;
    }
}
