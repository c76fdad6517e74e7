package com.garrario.onegametrade.base;

import android.app.Activity;

import com.garrario.library.utils.ILog;

/**
 * Records user events for attribution: here it writes them to the log.
 */
public class AttrUtils {

    public static void pushEventObject(Activity activity) {
        // Only the activity's class name is recorded.
        ILog.d("AttrUtils", "event from " + activity.getClass().getSimpleName());
    }
}
