package com.garrario.onegametrade.utils.down.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.garrario.onegametrade.utils.down.dialog.bean.VersionVo;

/**
 * Shows a new version with its notes: "立即更新" opens the download address, "以后再说" (not offered
 * for a forced update) closes. The callback runs when the dialog closes.
 */
public class VersionDialogHelper {

    private final Activity activity;
    private final Cb cb;

    public VersionDialogHelper(Activity activity, Cb cb) {
        this.activity = activity;
        this.cb = cb;
    }

    public void showVersion(VersionVo version) {
        // Only isforce 1 forces the update; any other value lets the user dismiss the dialog.
        boolean force = version.getIsforce() == 1;
        // A forced dialog cannot be cancelled with back or an outside tap and gets no "以后再说"
        // button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version.getVersion_name())
                .setMessage(version.getContent())
                .setCancelable(!force)
                .setPositiveButton("立即更新", (d, w) -> activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl()))));
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        // Runs on every close. AlertDialog buttons dismiss the dialog, so this also runs after
        // "立即更新" opens the URL.
        builder.setOnDismissListener(d -> cb.onEnd());
        builder.show();
    }

    public interface Cb {
        void onEnd();
    }
}
