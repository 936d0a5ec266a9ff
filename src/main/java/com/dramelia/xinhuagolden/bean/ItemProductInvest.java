/*
 * Records one investment as a bean with a private field and a getter/setter pair for each of
 * annualEarnings, copies, index, investorsId, payTime and username. Values are stored exactly as
 * given, with no checks. index is a String here, unlike the long index in ItemProduct, and payTime
 * is a raw long with no unit conversion.
 */
package com.dramelia.xinhuagolden.bean;

public class ItemProductInvest {

    private double annualEarnings;
    private long copies;
    private String index;
    private String investorsId;
    private long payTime;
    private String username;

    public double getAnnualEarnings() {
        return annualEarnings;
    }

    public void setAnnualEarnings(double annualEarnings) {
        this.annualEarnings = annualEarnings;
    }

    public long getCopies() {
        return copies;
    }

    public void setCopies(long copies) {
        this.copies = copies;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getInvestorsId() {
        return investorsId;
    }

    public void setInvestorsId(String investorsId) {
        this.investorsId = investorsId;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
