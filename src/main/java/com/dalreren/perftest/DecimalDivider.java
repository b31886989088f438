/*
 * Divides one long by another as exact decimals and returns the quotient rounded half-up to
 * newScale places, as a float.
 */
package com.dalreren.perftest;

import java.math.BigDecimal;

public class DecimalDivider {

    public static float divide2(long x, long y, int newScale) {
        boolean flag = newScale >= 0 ? true : false;
        if (!flag) {
            throw new IllegalArgumentException("scale cannot < 0");
        }
        BigDecimal x1 = new BigDecimal(String.valueOf(x));
        BigDecimal y1 = new BigDecimal(String.valueOf(y));
        // 只除，不求余数
        BigDecimal quotient = x1.divide(y1, newScale, BigDecimal.ROUND_HALF_UP);
        return quotient.floatValue();
    }

}
