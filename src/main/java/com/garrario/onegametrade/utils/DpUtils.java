/*
 * Converts dp to whole pixels using the screen density.
 */
package com.garrario.onegametrade.utils;

import android.content.Context;

/**
 * dp to pixels.
 */
public class DpUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
