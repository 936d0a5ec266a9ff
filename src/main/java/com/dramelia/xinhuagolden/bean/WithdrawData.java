/*
 * Holds one withdrawal record read through getters; a money of 12345 shows as 123.45 once divided
 * by 100, and status stays a plain string.
 */
package com.dramelia.xinhuagolden.bean;

/**
 * One withdrawal record; money is in cents.
 */
public class WithdrawData {
    private long insertTime;
    private double money;
    private String status;
    private String recordNumber;

    public long getInsertTime() {
        return insertTime;
    }

    public double getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }

    public String getRecordNumber() {
        return recordNumber;
    }
}
