/*
 * Tests PermissionActivity.request for the two storage permissions. The callback's two flags are
 * recorded as "all/never". When both permissions are already granted, the answer comes back at
 * once and no screen starts. Otherwise a PermissionActivity is started. The test builds that
 * screen from its intent, checks what it asked for, and feeds it a result. The screen must then
 * report through the callback and finish.
 */
package com.garrario.onegametrade.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garrario.onegametrade.login.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Asking for the storage permissions before a download. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * The order matters, because assertArrayEquals compares the requested permissions position by
     * position.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private LoginActivity caller;
    /**
     * Each callback adds one entry, for example "true/false", so the list also shows how many
     * times the callback was called.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        caller = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void request() {
        // The boolean false is passed as it stands; the lambda records whether all permissions
        // were granted and the never-ask flag.
        PermissionActivity.request(caller, STORAGE, false, (all, never) -> answers.add(all + "/" + never));
    }

    /** The permission screen the request opened, after the user answered with results. */
    private PermissionActivity answer(int... results) {
        Intent opened = shadowOf(caller).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), opened.getComponent().getClassName());
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, opened).setup().get();
        // The screen must ask the system for exactly STORAGE, in the same order, before any result
        // is fed in.
        assertArrayEquals(STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // Delivers the answer with request code 1, with the results lined up with STORAGE by
        // index.
        screen.onRequestPermissionsResult(1, STORAGE, results);
        return screen;
    }

    @Test
    public void grantedPermissionsAnswerAtOnceWithoutAScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting at the application level before the request is what takes the path with no
        // screen.
        shadowOf(app).grantPermissions(STORAGE);
        request();
        assertEquals(Arrays.asList("true/false"), answers);
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void theScreenAsksAndReportsTheGrant() {
        request();
        PermissionActivity screen = answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList("true/false"), answers);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusalWithoutRationaleIsReportedAsNeverAsk() {
        request();
        // One denial is enough to make all false. No rationale is set here, so the denial is
        // reported as never-ask, giving "false/true".
        PermissionActivity screen = answer(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList("false/true"), answers);
        assertTrue(screen.isFinishing());
    }
}
