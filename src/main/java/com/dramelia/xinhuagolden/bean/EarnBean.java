/*
 * Data holder for an earnings entry: an amount as a double, a date kept as text, and the id and
 * name of the user it came from. The accessors only store and return values, with no parsing or
 * checks.
 */
package com.dramelia.xinhuagolden.bean;

public class EarnBean {
    /**
     * Reads 0.0 until set.
     */
    private double initMoney;
    private String date;

    private String fromUserid;

    private String userName;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getInitMoney() {
        return initMoney;
    }

    public void setInitMoney(double initMoney) {
        this.initMoney = initMoney;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
