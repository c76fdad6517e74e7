package com.garrario.onegametrade.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * A transparent screen that asks the system for permissions and answers through a callback, so a
 * caller gets the outcome without handling the permission result itself. When every permission is
 * granted already, the callback runs at once and no screen opens.
 */
public class PermissionActivity extends AppCompatActivity {

    /**
     * Each screen sends one request only, so a single code serves every call.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * A callback cannot travel in an Intent, so it waits here under an int key and the screen
     * finds it by the "key" extra. Each entry leaves the map when its result arrives.
     */
    private static final Map<Integer, PermissionCallback> CALLBACKS = new HashMap<>();
    /**
     * Keys start at 1 because of the pre-increment, so 0, the default when the extra is missing,
     * never matches a stored callback.
     */
    private static int nextKey;

    private int key;

    /**
     * The boolean is part of the callers' signature; the only caller passes false and the request
     * does not depend on it.
     */
    public static void request(Context context, String[] permissions, boolean flag, PermissionCallback callback) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        // An empty permissions array leaves allGranted true, so the callback gets (true, false)
        // and no screen opens.
        if (allGranted) {
            callback.over(true, false);
            return;
        }
        int key = ++nextKey;
        CALLBACKS.put(key, callback);
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("permissions", permissions);
        intent.putExtra("key", key);
        // Starting an activity from a non-Activity context such as the application needs a new
        // task, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is read on every create, including after recreation, so the result can still
        // reach its callback.
        key = getIntent().getIntExtra("key", 0);
        // Recreated while the system dialog is up: the request is already on its way.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("permissions"), REQUEST_CODE);
        }
    }

    /**
     * neverAsk: a permission was refused with "don't ask again", so only the settings screen can
     * grant it now.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was interrupted, and that counts as not granted.
        boolean allGranted = grantResults.length > 0;
        boolean neverAsk = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    neverAsk = true;
                }
            }
        }
        // This is null if the process restarted after the request, since the static map then
        // starts empty.
        PermissionCallback callback = CALLBACKS.remove(key);
        finish();
        // The screen is transparent, so its close animation is turned off.
        overridePendingTransition(0, 0);
        if (callback != null) {
            callback.over(allGranted, neverAsk);
        }
    }

    public interface PermissionCallback {
        void over(boolean allGranted, boolean neverAsk);
    }
}
