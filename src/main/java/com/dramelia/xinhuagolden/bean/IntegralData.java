/*
 * Holds one points record read through getters only; coin and coinType stay strings, so callers
 * parse or compare them.
 */
package com.dramelia.xinhuagolden.bean;

/**
 * One points record; coinType "1" is spent, anything else gained.
 */
public class IntegralData {
    private long insertTime;
    private String note;
    private String coinType;
    private String coin;

    public long getInsertTime() {
        return insertTime;
    }

    public String getNote() {
        return note;
    }

    public String getCoinType() {
        return coinType;
    }

    public String getCoin() {
        return coin;
    }
}
