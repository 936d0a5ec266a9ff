/*
 * Formats an amount as a sign, a comma-grouped integer part and two truncated decimals, e.g.
 * -1234567.899 gives "-1,234,567.89" and 0 gives "0.00".
 */
package com.dramelia.xinhuagolden;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化
 */
public class MoneyFormatter {

	public static String formatMoney(double money) {
		String decimals = "";
		String sign = "";
		if (money < 0) {
			sign = "-";
		} else if(money != 0 && money < 0.1){
			return money+"";
		}
		// RoundingMode.DOWN truncates toward zero, so 2.999 becomes "2.99", and scale 2 guarantees
		// the two digits the substring below takes.
		String scaled = BigDecimal.valueOf(money).setScale(2, RoundingMode.DOWN).toPlainString();
		int dianpos = scaled.lastIndexOf(".");
		decimals = scaled.substring(dianpos + 1, dianpos + 3);
		long realMoney = Math.abs((long) money);
		String realMoneyStr = realMoney + "";
		int length = realMoneyStr.length();
		// Leading digits that don't fill a group come first: 12345 has remainder 2 and count 1,
		// giving "12," then "345,", and then the final comma is cut.
		int remainder = length % 3;
		int count = length / 3;
		String before = "";
		if (remainder > 0) {
			before = realMoneyStr.substring(0, remainder) + ",";
		}
		for (int i = 0; i < count; i++) {
			before = before + realMoneyStr.substring(remainder + i * 3, remainder + i * 3 + 3) + ",";
		}
		String finalmoney = before.length() > 1 ? before.substring(0, before.length() - 1) : before;
		return sign + finalmoney + "." + decimals;
	}
}
