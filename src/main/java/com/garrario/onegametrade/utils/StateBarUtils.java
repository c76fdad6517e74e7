/*
 * Makes the status bar transparent and lets content draw under it. initStateBar is the same call
 * with dark status-bar icons.
 */
package com.garrario.onegametrade.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Status bar: immersive (content under a transparent bar) or the default bar.
 */
public class StateBarUtils {

    public static void setImmersive(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content draw behind the status bar; LAYOUT_STABLE keeps the
        // insets steady as system bars show and hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (dark) {
            // LIGHT_STATUS_BAR switches to dark icons, for use over light content.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static void initStateBar(Activity activity) {
        setImmersive(activity, true);
    }
}
