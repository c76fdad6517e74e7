package com.garrario.onegametrade.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic in decimal, so amounts do not pick up binary rounding errors.
 */
public class CalcUtils {

    public static double sub(double a, double b) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 0.3 - 0.1 gives 0.2
        // rather than 0.19999999999999998.
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double divide(double a, double b) {
        // Rounded half up to 2 decimals, so 10 / 3 gives 3.33 and 2 / 3 gives 0.67. A b of 0
        // throws ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 2, RoundingMode.HALF_UP).doubleValue();
    }
}
