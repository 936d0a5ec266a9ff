/*
 * Data holder for a product's full detail: earnings and rates, money totals, terms, status codes
 * and attachment lists, each with a plain getter and setter. Many flags and statuses are String
 * codes rather than booleans or enums, so callers compare against the literal codes noted beside
 * each field. Money values mix long and double types, so combining them may need conversion. No
 * accessor checks or derives anything.
 */
package com.dramelia.xinhuagolden.bean;

import java.util.List;

public class InvestDetail {
    /**
     * Kept as a String; its format is not checked here.
     */
    private String coupon;
    private double displayBaseEarnings;//基本收益 元
    private double displayExtraEarnings;// 加息收益 元
    private long allProfit;//总收益 元
    /**
     * A double percentage; for example, 8.5 would read as 8.5%.
     */
    private double annualEarnings;//年化收益 %
    private long atleastMoney;//起投金额 元
    /**
     * Stored as a String; nothing here maps it to a boolean or normalises case.
     */
    private String buyFreshmanProduct;//是否是新手标(YES/NO)
    private long coinMoney;//	金币利润（元）
    private long endTime;//募集结束日期
    /**
     * A long, unlike the double earnings fields above.
     */
    private long financingAmount;// 融资金额
    private String fxfs;//	风险等级（防控措施）
    private String hkly;//	还款来源
    private String id;//主键
    /**
     * Has three states, so a boolean would not fit. Reads null, not "0", until set.
     */
    private String isBindBank;//	0:未绑卡，1：已绑卡，2：用户在购买项目时自行删除或更换银行卡
    private String isPayPwd;//	项目支付是否要求输入支付密码 0：不输入，1：要输入。
    private String cpsm;//	产品说明
    private String cpzt;//产品状态
    private String cplx;//	产品类型
    private String zjbz;//	资金保证（保证方式）
    private String jxfs;//	计息方式
    private String level;//	投资等级

    /**
     * Reads 0 until set.
     */
    private long index;//	项目期数
    private String productStatus;//	项目状态，00：尚未满标，10：已还款，20：债权转让中，30：流标，40：还款中，50：债权已转让，61：持有待匹配债权，62：债权回购，70：提前结清， 71：到期待结清，80：转让开通中    90：转让失败
    private String label;//	人群标签 多个标签用逗号分隔
    /**
     * lcqx and tzqx hold the term in different units, days and months, and nothing here keeps them
     * consistent.
     */
    private long lcqx;//	投资期限（天）
    private double jiangLiEarnings;//	奖励收益 （元）
    private long leftCopies;//	剩余份数
    private long tzqx;//	投资期限（月）
    private long wfsy;//	未付收益
    private long totalMoney;//总金额
    /**
     * totalPolong and polongStatus are Strings; no numeric conversion happens here.
     */
    private String totalPolong;//累计溢出金额
    private long totalProfit;//	累计实收收益
    private long userCount;//	累计投资人数
    private String title;//	项目标题
    private String description;//项目描述
    /**
     * The relation in this comment and the next is not enforced, because each setter accepts any
     * value on its own.
     */
    private long leftMoney;//剩余金额（总金额-冻结金额）
    private long freezeMoney;//冻结金额(总金额-可用金额)
    private long finishTime;//完成时间(计算天数)
    private String polongStatus;
    private String productType;//	项目类型，10：车借，20：房借，30：生意贷，40：供应链
    /**
     * Wildcard lists, so the element type is unknown here and readers must cast each element.
     */
    private List<?> lawImg;//	借款协议书
    private List<?> infoImg;//	项目资料
    /**
     * A double with no range enforced by this class.
     */
    private double wcjd;//	项目完成进度

    /**
     * Returns the double as stored; nothing here sums base and extra earnings into allProfit.
     */
    public double getDisplayBaseEarnings() {
        return displayBaseEarnings;
    }

    public void setDisplayBaseEarnings(double displayBaseEarnings) {
        this.displayBaseEarnings = displayBaseEarnings;
    }

    public double getDisplayExtraEarnings() {
        return displayExtraEarnings;
    }

    public void setDisplayExtraEarnings(double displayExtraEarnings) {
        this.displayExtraEarnings = displayExtraEarnings;
    }

    /**
     * A long, while the base and extra earnings are doubles, so mixing them widens to double.
     */
    public long getAllProfit() {
        return allProfit;
    }

    public void setAllProfit(long allProfit) {
        this.allProfit = allProfit;
    }

    public double getAnnualEarnings() {
        return annualEarnings;
    }

    public void setAnnualEarnings(double annualEarnings) {
        this.annualEarnings = annualEarnings;
    }

    public long getAtleastMoney() {
        return atleastMoney;
    }

    public void setAtleastMoney(long atleastMoney) {
        this.atleastMoney = atleastMoney;
    }

    public String getBuyFreshmanProduct() {
        return buyFreshmanProduct;
    }

    public void setBuyFreshmanProduct(String buyFreshmanProduct) {
        this.buyFreshmanProduct = buyFreshmanProduct;
    }

    public long getCoinMoney() {
        return coinMoney;
    }

    public void setCoinMoney(long coinMoney) {
        this.coinMoney = coinMoney;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getCplx() {
        return cplx;
    }

    public void setCplx(String cplx) {
        this.cplx = cplx;
    }

    public String getCpsm() {
        return cpsm;
    }

    public void setCpsm(String cpsm) {
        this.cpsm = cpsm;
    }

    public String getCpzt() {
        return cpzt;
    }

    public void setCpzt(String cpzt) {
        this.cpzt = cpzt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getFinancingAmount() {
        return financingAmount;
    }

    public void setFinancingAmount(long financingAmount) {
        this.financingAmount = financingAmount;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public long getFreezeMoney() {
        return freezeMoney;
    }

    public void setFreezeMoney(long freezeMoney) {
        this.freezeMoney = freezeMoney;
    }

    public String getFxfs() {
        return fxfs;
    }

    public void setFxfs(String fxfs) {
        this.fxfs = fxfs;
    }

    public String getHkly() {
        return hkly;
    }

    public void setHkly(String hkly) {
        this.hkly = hkly;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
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

    public double getJiangLiEarnings() {
        return jiangLiEarnings;
    }

    public void setJiangLiEarnings(double jiangLiEarnings) {
        this.jiangLiEarnings = jiangLiEarnings;
    }

    public String getJxfs() {
        return jxfs;
    }

    public void setJxfs(String jxfs) {
        this.jxfs = jxfs;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getLcqx() {
        return lcqx;
    }

    public void setLcqx(long lcqx) {
        this.lcqx = lcqx;
    }

    public long getLeftCopies() {
        return leftCopies;
    }

    public void setLeftCopies(long leftCopies) {
        this.leftCopies = leftCopies;
    }

    public long getLeftMoney() {
        return leftMoney;
    }

    public void setLeftMoney(long leftMoney) {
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

    /**
     * Returns productCost, which is declared at the end of the class. Reads 0 until set.
     */
    public long getProductCost() {
        return productCost;
    }

    public void setProductCost(long productCost) {
        this.productCost = productCost;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(long totalMoney) {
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

    public long getTzqx() {
        return tzqx;
    }

    public void setTzqx(long tzqx) {
        this.tzqx = tzqx;
    }

    public long getUserCount() {
        return userCount;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }

    public double getWcjd() {
        return wcjd;
    }

    public void setWcjd(double wcjd) {
        this.wcjd = wcjd;
    }

    public long getWfsy() {
        return wfsy;
    }

    public void setWfsy(long wfsy) {
        this.wfsy = wfsy;
    }

    public String getZjbz() {
        return zjbz;
    }

    public void setZjbz(String zjbz) {
        this.zjbz = zjbz;
    }

    /**
     * Returns the stored list reference itself, so a caller that changes it also changes this
     * object.
     */
    public List<?> getInfoImg() {
        return infoImg;
    }

    public void setInfoImg(List<?> infoImg) {
        this.infoImg = infoImg;
    }

    public List<?> getLawImg() {
        return lawImg;
    }

    /**
     * Stores the caller's list directly, without copying it.
     */
    public void setLawImg(List<?> lawImg) {
        this.lawImg = lawImg;
    }

    /**
     * Declared after the accessors but otherwise an ordinary field like the rest.
     */
    private long productCost;
}
