/*
 * Holds one record as a Serializable bean: an id, earnings as a double, inMoney, payInterest,
 * leftMoney and accountLeftMoney as longs, and type and functionReocrd as Strings. Each private
 * field has a plain getter and setter with no checks, so nulls and negative numbers are stored as
 * given. leftMoney and accountLeftMoney are separate fields, and nothing here keeps them in step.
 */
package com.dramelia.xinhuagolden.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the members, and changing a field
 * breaks reading instances serialized before the change.
 */
public class PiggyBankData implements Serializable {
	
	private String id;
	/**
	 * The only double here; the other amounts are long, so mixing them in arithmetic promotes the
	 * long to double.
	 */
	private double earnings;
    private long inMoney;
    private long payInterest;
    private String type;
	private long leftMoney;
	private long accountLeftMoney;
	private String functionReocrd;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public double getEarnings() {
		return earnings;
	}
	public void setEarnings(double earnings) {
		this.earnings = earnings;
	}
	public long getInMoney() {
		return inMoney;
	}
	public void setInMoney(long inMoney) {
		this.inMoney = inMoney;
	}
	public long getPayInterest() {
		return payInterest;
	}
	public void setPayInterest(long payInterest) {
		this.payInterest = payInterest;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public long getLeftMoney() {
		return leftMoney;
	}
	public void setLeftMoney(long leftMoney) {
		this.leftMoney = leftMoney;
	}
	public long getAccountLeftMoney() {
		return accountLeftMoney;
	}
	public void setAccountLeftMoney(long accountLeftMoney) {
		this.accountLeftMoney = accountLeftMoney;
	}
	public String getFunctionReocrd() {
		return functionReocrd;
	}
	public void setFunctionReocrd(String functionReocrd) {
		this.functionReocrd = functionReocrd;
	}
	
}
