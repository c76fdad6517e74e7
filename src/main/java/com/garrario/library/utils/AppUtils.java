/*
 * Keeps the application context in a static field set by init, which ResCompat, PathUtil and
 * ToastUtils read through getContext, so init must run before any of them. isAppInstalled asks the
 * package manager through that stored context. openApp, install and putTextIntoClip use the
 * context the caller passes. hideSoftKeyboard hands the focused view to KeyboardUtils.
 */
package com.garrario.library.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

/**
 * App-wide helpers: the application context the other utils use, installed packages, the
 * clipboard and the soft keyboard.
 */
public class AppUtils {

    /**
     * Null until init runs, so isAppInstalled called before then fails with a
     * NullPointerException.
     */
    private static Context context;

    public static void init(Context ctx) {
        // The application context is stored rather than ctx itself, so the static field keeps no
        // activity alive.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isAppInstalled(String pkg) {
        // Null or empty names answer false without asking the package manager.
        if (pkg == null || pkg.isEmpty()) {
            return false;
        }
        try {
            // Flags 0 asks for no extra details; only whether the lookup throws
            // NameNotFoundException decides the answer.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context ctx, String pkg) {
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(pkg);
        // A missing package, or one without a launcher entry, yields null and nothing opens.
        if (intent != null) {
            ctx.startActivity(intent);
        }
    }

    public static void install(Context ctx, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer; the read grant lets it open
        // the file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ctx.startActivity(intent);
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static void putTextIntoClip(Context ctx, String text) {
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.show("复制成功");
    }

    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to hide from, so nothing is done.
        View view = activity.getCurrentFocus();
        if (view != null) {
            KeyboardUtils.hideSoftInput(activity, view);
        }
    }
}
