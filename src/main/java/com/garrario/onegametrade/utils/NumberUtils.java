package com.garrario.onegametrade.utils;

import java.math.BigDecimal;

/**
 * Number display: drops trailing zeros of a decimal ("10.00" → "10", "9.50" → "9.5").
 */
public class NumberUtils {

    public static String killling(String number) {
        try {
            return new BigDecimal(number).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return number;
        }
    }
}
