package com.garrario.library.utils;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts on the application context; empty messages are not shown.
 */
public class ToastUtils {

    public static void show(String msg) {
        // Null and "" both return without a toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context lets the toast show even after the screen that asked has closed.
        Toast.makeText(AppUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
