/*
 * Formats epoch milliseconds with a SimpleDateFormat pattern, using the Chinese locale and the
 * default time zone.
 */
package com.garrario.onegametrade.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting; times are in milliseconds.
 */
public class TimeUtils {

    public static String getDateToString(long milliseconds, String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(milliseconds));
    }
}
