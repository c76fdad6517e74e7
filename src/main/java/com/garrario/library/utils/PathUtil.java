/*
 * Returns the app's external-files "apk" folder with a trailing slash, creating it first so
 * callers can write into it.
 */
package com.garrario.library.utils;

import java.io.File;

/**
 * Where downloaded game packages are kept.
 */
public class PathUtil {

    public static String getApkDirectorPath() {
        File dir = new File(AppUtils.getContext().getExternalFilesDir(null), "apk");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
