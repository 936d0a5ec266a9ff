/*
 * Data holder for one entry in a user's investment history: amounts, timestamps, product identity
 * and status codes, plus counts of usable coupons and cash red packets. The accessors only store
 * and return values, so status codes stay raw Strings that the caller must interpret. Nothing here
 * links shouyi to inMoney or checks that timestamps are in order.
 */
package com.dramelia.xinhuagolden.bean;

public class ItemInvestHistory {
    private String hkly;//还款来源
    private long finishTime;//完成时间
    /**
     * inMoney and shouyi are doubles here, while AddEarningsData stores inMoney as a long, so
     * values may need conversion when the two are mixed.
     */
    private double inMoney;//投资金额
    private double shouyi;//收益
    private String investType;//	投资类型
    private String invStatus;//	投资状态，00：尚未满标，10：已还款，20：债权转让中，30：流标，40：还款中，50：债权已转让，61：持有待匹配债权，62：债权回购，
    private String investorsId;//投资人id
    /**
     * Plain int counts that read 0 until set; no lower bound is enforced.
     */
    private int coupon;//	可用加息券数量
    private int hongbao;//	可用现金红包数量
    private String payInterestWay;//还款方式
    /**
     * payTime, finishTime and returnTime are raw long values with no unit conversion in this
     * class.
     */
    private long payTime;//购买时间
    private String productId;//项目id
    private String productType;//	项目类型，10：车借，20：房借，30：生意贷，40：供应链
    private long returnTime;// 还款时间
    /**
     * status describes the project and invStatus the investment. They share codes but are set
     * independently, so they can differ.
     */
    private String status;//项目状态，00：尚未满标，10：已还款，20：债权转让中，30：流标，40：还款中，50：债权已转让，61：持有待匹配债权，62：债权回购，70：提前结清， 71：到期待结清，80：转让开通中   90：转让失败
    private String title;//项目标题

    public String getInvestType() {
        return investType;
    }

    public void setInvestType(String investType) {
        this.investType = investType;
    }

    public String getInvStatus() {
        return invStatus;
    }

    public void setInvStatus(String invStatus) {
        this.invStatus = invStatus;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public void setHongbao(int hongbao) {
        this.hongbao = hongbao;
    }

    public int getCoupon() {
        return coupon;
    }

    public int getHongbao() {
        return hongbao;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public String getHkly() {
        return hkly;
    }

    public void setHkly(String hkly) {
        this.hkly = hkly;
    }

    public double getInMoney() {
        return inMoney;
    }

    public void setInMoney(double inMoney) {
        this.inMoney = inMoney;
    }

    public String getInvestorsId() {
        return investorsId;
    }

    public void setInvestorsId(String investorsId) {
        this.investorsId = investorsId;
    }

    public String getPayInterestWay() {
        return payInterestWay;
    }

    public void setPayInterestWay(String payInterestWay) {
        this.payInterestWay = payInterestWay;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public long getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(long returnTime) {
        this.returnTime = returnTime;
    }

    public double getShouyi() {
        // Returns shouyi as stored; it is not derived from inMoney or any other field.
        return shouyi;
    }

    public void setShouyi(double shouyi) {
        this.shouyi = shouyi;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
