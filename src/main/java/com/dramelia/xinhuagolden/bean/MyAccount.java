/*
 * Holds a user's account figures and bound bank card fields as a Serializable bean. Most fields
 * are private with a getter and setter. couponNum, redBagNum and redBag are public, and only
 * redBag has accessors. The numeric types differ: allProfit, coinMoney, coupon, leftMoney,
 * productCost, totalMoney and wfsy are double; freezeMoney, inviteId and totalProfit are long; and
 * czQuota and txQuota are int. toString builds one line from the fields, quoting the Strings and
 * printing the numbers raw.
 */
package com.dramelia.xinhuagolden.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class members, and adding or
 * changing a field makes previously serialized instances unreadable.
 */
public class MyAccount implements Serializable{

    private String id;
    private String cardTop;
    private String cardLast;
    private String bankName;
    private String bankURI;
    private String bankCode;
    private String name;
    private String idcard;
    private String bankAccount;
    /**
     * The quotas are int while leftMoney and totalMoney are double, so comparing a quota with a
     * balance promotes the int to double. An int tops out at 2,147,483,647.
     */
    private int czQuota;
    private int txQuota;
    /**
     * couponNum and redBagNum have no accessors, so code reads and writes them directly. toString
     * still includes both.
     */
    public String couponNum;
    public String redBagNum;
    private double allProfit;
    private String buyFreshmanProduct;//是否购买过新手标
    private double coinMoney;
    /**
     * A double here but a String in LoginRetData. It is also separate from the String couponcount
     * and the public couponNum, and nothing keeps these in step.
     */
    private double coupon;
    private String couponcount;
    private long freezeMoney;
    private String investorCount;
    private long inviteId;
    private String isBindBank;
    private String isPayPwd;//是否设置支付密码
    private double leftMoney;
    private String level;
    private String polongStatus;
    private double productCost;
    private double totalMoney;
    private String totalPolong;//是否购买过破浪计划
    /**
     * The only profit figure kept as a long. allProfit beside it is a double, so a value like
     * 1500.5 fits allProfit, but totalProfit holds only whole numbers.
     */
    private long totalProfit; // 总收益
    private String txRule;
    private String czRule;
    private double wfsy;  // 未分派收益

    /**
     * Returns the public redBag field declared below. That field can also be reached directly, and
     * toString leaves it out.
     */
    public String getRedBag() {
        return redBag;
    }

    public void setRedBag(String redBag) {
        this.redBag = redBag;
    }

    /**
     * Declared after its accessors, which Java permits. Because it is public, writes that bypass
     * setRedBag take effect just the same.
     */
    public String redBag;

    public void setTxRule(String txRule) {
        this.txRule = txRule;
    }

    public void setCzRule(String czRule) {
        this.czRule = czRule;
    }

    public String getTxRule() {
        return txRule;
    }

    public String getCzRule() {
        return czRule;
    }

    public void setCzQuota(int czQuota) {
        this.czQuota = czQuota;
    }
    public void setTxQuota(int txQuota) {
        this.txQuota = txQuota;
    }

    public int getCzQuota() {
        return czQuota;
    }
    public int getTxQuota() {
        return txQuota;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardTop() {
        return cardTop;
    }

    public void setCardTop(String cardTop) {
        this.cardTop = cardTop;
    }

    public String getCardLast() {
        return cardLast;
    }

    public void setCardLast(String cardLast) {
        this.cardLast = cardLast;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankURI() {
        return bankURI;
    }

    public void setBankURI(String bankURI) {
        this.bankURI = bankURI;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public double getAllProfit() {
        return allProfit;
    }

    public void setAllProfit(double allProfit) {
        this.allProfit = allProfit;
    }

    public String getBuyFreshmanProduct() {
        return buyFreshmanProduct;
    }

    public void setBuyFreshmanProduct(String buyFreshmanProduct) {
        this.buyFreshmanProduct = buyFreshmanProduct;
    }

    public double getCoinMoney() {
        return coinMoney;
    }

    public void setCoinMoney(double coinMoney) {
        this.coinMoney = coinMoney;
    }

    public double getCoupon() {
        return coupon;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    public String getCouponcount() {
        return couponcount;
    }

    public void setCouponcount(String couponcount) {
        this.couponcount = couponcount;
    }

    public long getFreezeMoney() {
        return freezeMoney;
    }

    public void setFreezeMoney(long freezeMoney) {
        this.freezeMoney = freezeMoney;
    }

    public String getInvestorCount() {
        return investorCount;
    }

    public void setInvestorCount(String investorCount) {
        this.investorCount = investorCount;
    }

    public long getInviteId() {
        return inviteId;
    }

    public void setInviteId(long inviteId) {
        this.inviteId = inviteId;
    }

    public String getIsBindBank() {
        return isBindBank;
    }

    public void setIsBindBank(String isBindBank) {
        this.isBindBank = isBindBank;
    }

    public String getIsPayPwd() {
        return isPayPwd;
    }

    public void setIsPayPwd(String isPayPwd) {
        this.isPayPwd = isPayPwd;
    }

    public double getLeftMoney() {
        return leftMoney;
    }

    public void setLeftMoney(double leftMoney) {
        this.leftMoney = leftMoney;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPolongStatus() {
        return polongStatus;
    }

    public void setPolongStatus(String polongStatus) {
        this.polongStatus = polongStatus;
    }

    public double getProductCost() {
        return productCost;
    }

    public void setProductCost(double productCost) {
        this.productCost = productCost;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTotalPolong() {
        return totalPolong;
    }

    public void setTotalPolong(String totalPolong) {
        this.totalPolong = totalPolong;
    }

    public long getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(long totalProfit) {
        this.totalProfit = totalProfit;
    }

    public double getWfsy() {
        return wfsy;
    }

    public void setWfsy(double wfsy) {
        this.wfsy = wfsy;
    }

    @Override
    public String toString() {
        // Built by String concatenation. A null String prints as 'null' inside the quotes, for
        // example name='null', and a double prints with a decimal point, for example
        // leftMoney=100.0. Fields appear in declaration order, except that totalProfit follows
        // txRule and czRule.
        return "MyAccount{"  +
                "id='" + id + '\'' +
                ", cardTop='" + cardTop + '\'' +
                ", cardLast='" + cardLast + '\'' +
                ", bankName='" + bankName + '\'' +
                ", bankURI='" + bankURI + '\'' +
                ", bankCode='" + bankCode + '\'' +
                ", name='" + name + '\'' +
                ", idcard='" + idcard + '\'' +
                ", bankAccount='" + bankAccount + '\'' +
                ", czQuota=" + czQuota +
                ", txQuota=" + txQuota +
                ", couponNum='" + couponNum + '\'' +
                ", redBagNum='" + redBagNum + '\'' +
                ", allProfit=" + allProfit +
                ", buyFreshmanProduct='" + buyFreshmanProduct + '\'' +
                ", coinMoney=" + coinMoney +
                ", coupon=" + coupon +
                ", couponcount='" + couponcount + '\'' +
                ", freezeMoney=" + freezeMoney +
                ", investorCount='" + investorCount + '\'' +
                ", inviteId=" + inviteId +
                ", isBindBank='" + isBindBank + '\'' +
                ", isPayPwd='" + isPayPwd + '\'' +
                ", leftMoney=" + leftMoney +
                ", level='" + level + '\'' +
                ", polongStatus='" + polongStatus + '\'' +
                ", productCost=" + productCost +
                ", totalMoney=" + totalMoney +
                ", totalPolong='" + totalPolong + '\'' +
                ", txRule='" + txRule + '\'' +
                ", czRule='" + czRule + '\'' +
                ", totalProfit=" + totalProfit +
                ", wfsy=" + wfsy +
                '}';
    }
}
