/*
 * Records one entry tied to an invited phone number: the amount earned as a long, the earn and
 * insert times as raw longs, an id and a status String. Each private field has a getter and setter
 * that store and return it unchanged. status is declared at the bottom after its accessors, which
 * Java allows because methods can use a field wherever it sits in the class body.
 */
package com.dramelia.xinhuagolden.bean;

public class MyAwardData {
    
    private String beInvitePhone; 
    private long earnMoney;
    private long earnTime;
    private String inviteEarnId;
    private long insertTime;

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public String getBeInvitePhone() {
        return beInvitePhone;
    }

    public void setBeInvitePhone(String beInvitePhone) {
        this.beInvitePhone = beInvitePhone;
    }

    public long getEarnMoney() {
        return earnMoney;
    }

    public void setEarnMoney(long earnMoney) {
        this.earnMoney = earnMoney;
    }

    public long getEarnTime() {
        return earnTime;
    }

    public void setEarnTime(long earnTime) {
        this.earnTime = earnTime;
    }

    public String getInviteEarnId() {
        return inviteEarnId;
    }

    public void setInviteEarnId(String inviteEarnId) {
        this.inviteEarnId = inviteEarnId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status;

}
