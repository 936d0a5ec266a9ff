/*
 * Validates phone numbers and turns cent amounts into formatted yuan strings.
 */
package com.dramelia.xinhuagolden;

public class PhoneUtils {

    /**
     * 11 位手机号
     */
    public static boolean isPhoneNumber(String phone) {
        // matches tests the whole string: a 1, then a digit from 3 to 9, then nine more digits.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 以分为单位的金额格式化为元，如 123456 → "1,234.56"
     */
    public static String formatMoney(Object cents) {
        return MoneyFormatter.formatMoney(Double.parseDouble(cents.toString()) / 100);
    }

}
