/*
 * A plain data holder for one product's detail. Each private field has a matching getter and
 * setter that read or write it directly, with no checks, conversions or derived values, and the
 * class has no other behaviour. Numeric fields are primitives, so an unset amount, time or count
 * reads as 0 and cannot be told apart from a real zero. The string and list fields stay null until
 * their setter runs.
 */
package com.dramelia.xinhuagolden.bean;

import java.util.ArrayList;
import java.util.List;

public class ProductDetail {

    /**
     * Earnings fields are doubles, so values keep binary floating-point rounding; nothing here
     * rounds or formats them.
     */
    private double annualEarnings;
    /**
     * Amounts and counts are longs with no range check, so a negative value passed to a setter is
     * stored as given.
     */
    private long atleastMoney;
    private String cplx;
    private String cpsm;
    private String cpzt;
    private String description;
    /**
     * endTime and finishTime are kept as raw longs; this class neither interprets nor compares
     * them.
     */
    private long endTime;
    private long financingAmount;
    private long finishTime;
    private String fxfs;
    private String hdby;
    private String hdlj;
    private String hkly;
    private String id;
    private long index;
    private double jiangLiEarnings;
    private String jxfs;
    private String label;
    private long lcqx;
    private long leftCopies;
    /**
     * Any int is accepted; no set of allowed status values is enforced here.
     */
    private int productStatus;
    private String productType;
    private String title;
    private long tzqx;
    private long userCount;
    private double wcjd;
    private String zjbz;
    private double displayBaseEarnings;
    private double displayExtraEarnings;

    /**
     * None of the three list fields is initialised here, so each getter returns null until its
     * setter has been called.
     */
    private ArrayList<String> infoImg;
    /**
     * The wildcard element type means callers can read elements only as Object and cannot add
     * anything but null.
     */
    private List<?> lawImg;
    private ArrayList<ItemProductExplain> newInfo;

    public double getAnnualEarnings() {
        return annualEarnings;
    }

    public void setAnnualEarnings(double annualEarnings) {
        this.annualEarnings = annualEarnings;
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

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getNewInfo.
     */
    public void setNewInfo(ArrayList<ItemProductExplain> newInfo) {
        this.newInfo = newInfo;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this object's contents.
     */
    public ArrayList<ItemProductExplain> getNewInfo() {
        return newInfo;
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

    public int getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(int productStatus) {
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

    /**
     * As with newInfo, the live list is returned, not a copy.
     */
    public ArrayList<String> getInfoImg() {
        return infoImg;
    }

    public void setInfoImg(ArrayList<String> infoImg) {
        this.infoImg = infoImg;
    }

    public List<?> getLawImg() {
        return lawImg;
    }

    /**
     * Accepts a list of any element type and stores the reference as is.
     */
    public void setLawImg(List<?> lawImg) {
        this.lawImg = lawImg;
    }


}
