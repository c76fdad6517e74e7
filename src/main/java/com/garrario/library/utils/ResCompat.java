/*
 * Resolves string and color resources through the context AppUtils stores, so callers need no
 * context but init must have run.
 */
package com.garrario.library.utils;

import androidx.core.content.ContextCompat;

/**
 * Reads resources through the application context.
 */
public class ResCompat {

    public static String getString(int resId) {
        return AppUtils.getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppUtils.getContext(), resId);
    }
}
