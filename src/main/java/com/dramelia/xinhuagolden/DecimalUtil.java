/*
 * String-based BigDecimal math; divide rounds half up, so 2/3 at scale 2 is 0.67, and dividing by
 * zero throws.
 */
package com.dramelia.xinhuagolden;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalUtil {

    public static BigDecimal divide(String v1, String v2, int scale) {
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, RoundingMode.HALF_UP);
    }

    public static BigDecimal multiply(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2));
    }

}
