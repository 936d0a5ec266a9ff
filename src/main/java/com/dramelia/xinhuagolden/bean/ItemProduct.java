/*
 * Holds one investable product's data as a plain bean. Each private field is reached through a
 * matching getter and setter; newsHttpUrl and newsImgUrl are public fields with no accessors. The
 * time, amount and count fields are long, the earnings and progress fields are double, and the two
 * image lists are untyped List<?>. The class also serves as a BannerItem: getImageUrl and getTitle
 * return imgURL and title, so a banner shows whatever those setters last stored. No method checks
 * or converts a value, so nulls and zeros pass straight through.
 */
package com.dramelia.xinhuagolden.bean;

import com.dramelia.xinhuagolden.view.viewpager.BannerItem;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets a whole product go through Java serialization. That succeeds only if the
 * objects inside lawImg and infoImg are themselves serializable. No serialVersionUID is declared,
 * so the JVM computes one from the class shape, and adding, removing or retyping a member stops
 * objects written by the older shape from being read back.
 */
public class ItemProduct implements BannerItem, Serializable {
    /**
     * The earnings fields and wcjd are double, while atleastMoney, financingAmount and the other
     * numeric fields are long, so arithmetic mixing them promotes the long to double.
     */
    private double annualEarnings;// 基本年化收益
    private long atleastMoney;
    private String cplx;// 产品类型
    private String cpsm;// 产品说明
    /**
     * Kept apart from productStatus. Each has its own setter and nothing here copies one into the
     * other, so code reading a status must know which field the source fills.
     */
    private String cpzt;// 产品状态
    private String description;// 描述
    /**
     * A raw long with no unit conversion, and nothing here requires finishTime and endTime to be
     * in any particular order.
     */
    private long endTime;
    private long financingAmount;// 募集金额
    private long finishTime;
    private String fxfs;
    private String hdby;// 活动补益
    private String hdlj;
    private String hkly;
    private String id;
    /**
     * A long here, whereas ItemProductInvest keeps its index as a String, so comparing the two
     * needs a conversion.
     */
    private long index;// 期数
    private double jiangLiEarnings;// 奖励年化收益
    private String jxfs;
    private String label;
    private long lcqx;// 理财期限
    private long leftCopies;
    private String productStatus;// 产品状态
    private String title;// 产品标题
    private String type;
    private long tzqx;// 投资期限
    private long userCount;// 购买人数
    private double wcjd;// 投资完成进度
    private String zjbz;// 资金保障
    private String noticeUrl;
    private String noticeNum;
    private String xitongNum;
    private String huodongNum;
    /**
     * Read by both getImgURL and the banner's getImageUrl, so this single field supplies the
     * product image in both roles.
     */
    private String imgURL;
    /**
     * Set independently of annualEarnings and jiangLiEarnings. No method here computes one from
     * the other, so they can disagree when only one is updated.
     */
    private double displayBaseEarnings;
    private String investType;
    // 安全保障
    private List<?> lawImg;

    private double displayExtraEarnings;
    private String productType;

    public String getInvestType() {
        return investType;
    }

    public void setInvestType(String investType) {
        this.investType = investType;
    }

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

    public String getXitongNum() {
        return xitongNum;
    }

    public void setXitongNum(String xitongNum) {
        this.xitongNum = xitongNum;
    }

    public String getHuodongNum() {
        return huodongNum;
    }

    public void setHuodongNum(String huodongNum) {
        this.huodongNum = huodongNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(String noticeNum) {
        this.noticeNum = noticeNum;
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

    public String getFxfs() {
        return fxfs;
    }

    public void setFxfs(String fxfs) {
        this.fxfs = fxfs;
    }

    public String getHdby() {
        return hdby;
    }

    public void setHdby(String hdby) {
        this.hdby = hdby;
    }

    public String getHdlj() {
        return hdlj;
    }

    public void setHdlj(String hdlj) {
        this.hdlj = hdlj;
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

    @Override
    public String getImageUrl() {
        // Returns the same value as getImgURL, so the banner needs no image field of its own.
        return imgURL;
    }

    @Override
    public String getTitle() {
        // Serves both as the banner title and as the plain getter paired with setTitle.
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getZjbz() {
        return zjbz;
    }

    public void setZjbz(String zjbz) {
        this.zjbz = zjbz;
    }


    // 查看详情的成员变量

    public List<?> getInfoImg() {
        return infoImg;
    }

    public void setInfoImg(List<?> infoImg) {
        // Stores the caller's list reference as it is, so later changes to that list show up here
        // too.
        this.infoImg = infoImg;
    }

    public List<?> getLawImg() {
        return lawImg;
    }

    public void setLawImg(List<?> lawImg) {
        this.lawImg = lawImg;
    }

    /**
     * Declared after its accessors, which Java allows. Like lawImg it is an untyped List<?>, so
     * callers must cast elements to whatever type the source put in.
     */
    private List<?> infoImg;
    /**
     * Public with no accessors, unlike the other fields. It has the same name as the matching
     * field in News.
     */
    public String newsHttpUrl;
    public String newsImgUrl;

}
