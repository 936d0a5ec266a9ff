/*
 * Carries the data returned for a login. Every field is public, so code can read it directly or
 * through the getters and setters, which only forward to the same field. Each numeric field
 * (allProfit, freezeMoney, leftMoney, productCost, totalProfit, wfsy, totalMoney) is a long. Flags
 * such as isBindBank and isPayPwd are Strings whose accepted values this class does not define.
 * Unlike MyAccount, the class is not Serializable, and MyAccount keeps several fields of the same
 * names under different types.
 */
package com.dramelia.xinhuagolden.bean;

public class LoginRetData {

    public String authorization;
    public String username;
    public String level;
    public String fileName;
    public String buyFreshmanProduct;
    public String companyTel;
    /**
     * A String here but a double in MyAccount, so moving a value between the two classes needs
     * parsing or formatting.
     */
    public String coupon;
    public String httpUrl;
    public String isBindBank;
    public String isPayPwd;
    public String polongStatus;
    public String totalPolong;
    /**
     * allProfit, leftMoney, productCost, totalMoney and wfsy are long here but double in
     * MyAccount. Assigning them into MyAccount is implicit, while going back needs a cast that
     * drops any fraction; for example 12.75 becomes 12.
     */
    public long allProfit;  // 累计收益
    /**
     * freezeMoney here and totalProfit below are long in MyAccount too, so they copy across
     * without conversion.
     */
    public long freezeMoney;
    public long leftMoney;
    public long productCost;
    public long totalProfit;   // 总收益
    public long wfsy;  // 未分派收益
    public long totalMoney;

    public long getWfsy() { return wfsy; }

    public void setWfsy(long wfsy) { this.wfsy = wfsy; }

    public long getLeftMoney() { return leftMoney; }

    public void setLeftMoney(long leftMoney) { this.leftMoney = leftMoney; }

    public String getBuyFreshmanProduct() {
        return buyFreshmanProduct;
    }

    public void setBuyFreshmanProduct(String buyFreshmanProduct) {
        this.buyFreshmanProduct = buyFreshmanProduct;
    }

    public String getTotalPolong() {
        return totalPolong;
    }

    public void setTotalPolong(String totalPolong) {
        this.totalPolong = totalPolong;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    public long getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(long totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getIsPayPwd() {
        return isPayPwd;
    }

    public void setIsPayPwd(String isPayPwd) {
        this.isPayPwd = isPayPwd;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public long getFreezeMoney() {
        return freezeMoney;
    }

    public void setFreezeMoney(long freezeMoney) {
        this.freezeMoney = freezeMoney;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getProductCost() {
        return productCost;
    }

    public void setProductCost(long productCost) {
        this.productCost = productCost;
    }

    public long getAllProfit() {
        return allProfit;
    }

    public void setAllProfit(long allProfit) {
        this.allProfit = allProfit;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getPolongStatus() {
        return polongStatus;
    }

    public void setPolongStatus(String polongStatus) {
        this.polongStatus = polongStatus;
    }

    public String getIsBindBank() {
        return isBindBank;
    }

    public void setIsBindBank(String isBindBank) {
        this.isBindBank = isBindBank;
    }

    public long getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(long totalMoney) {
        this.totalMoney = totalMoney;
    }
}
