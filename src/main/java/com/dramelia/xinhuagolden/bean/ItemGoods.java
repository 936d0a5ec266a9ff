package com.dramelia.xinhuagolden.bean;

/**
 * A points-mall goods row. Type 1 invest coupon, 2 phone credit, 3 data, 4 and 5 goods, 6 red bag.
 */
public class ItemGoods {
    private String productId;
    /**
     * Codes differ from GoodsDetails: here 4 and 5 are both goods and 6 is a red bag.
     */
    private int type;
    private String money;
    private String price;
    private String title;
    private String img;//以";"分隔

    public String getProductId() {
        return productId;
    }

    public int getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
