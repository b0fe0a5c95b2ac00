/*
 * Divides and multiplies doubles through BigDecimal so decimal inputs keep their printed value,
 * then converts the result back to double.
 */
package com.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的浮点运算, 避免 double 直接相除相乘的误差
 */
public class BigDecimalUtil {

    /**
     * 除法默认保留的小数位数
     */
    private static final int DEFAULT_DIV_SCALE = 10;

    /**
     * 除法, 结果四舍五入保留 10 位小数; 除数为 0 时返回 0
     */
    public static double divide(double v1, double v2) {
        // Covers 0.0 and -0.0 alike; without it BigDecimal.divide would throw ArithmeticException.
        if (v2 == 0) {
            return 0;
        }
        // valueOf goes through Double.toString, so 0.1 becomes exactly 0.1; NaN or infinite inputs
        // make it throw NumberFormatException.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // For example 1 / 3 gives 0.3333333333.
        return b1.divide(b2, DEFAULT_DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 乘法
     */
    public static double multiply(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // No scale limit: the exact product is converted, e.g. 0.1 * 0.2 gives 0.02 instead of
        // 0.020000000000000004.
        return b1.multiply(b2).doubleValue();
    }
}
