/*
 * Checks UserInfoUtil.login: signed out, it starts LoginActivity and does not run the given step;
 * signed in, it runs the step at once. That step then calls toOnLineKeFu on a host activity, which
 * is expected to start H5Activity with the "withUser" extra set to true.
 */
package com.garrario.onegametrade.me.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class UserInfoUtilTest {

    @Test
    public void signedOutOpensLoginInsteadOfTheStep() {
        AtomicBoolean ran = new AtomicBoolean();
        // No sign-in was made in this test, so login is expected to open LoginActivity instead of
        // calling the step.
        UserInfoUtil.login(() -> ran.set(true));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The flag shows the step was held back, not run after the login screen opened.
        assertFalse(ran.get());
    }

    @Test
    public void signedInRunsTheStepThatOpensTheServicePage() {
        TestServer.signIn("test");
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AtomicBoolean ran = new AtomicBoolean();
        // The step runs inside login itself, so the flag is already set by the next line.
        UserInfoUtil.login(() -> {
            ran.set(true);
            UserInfoUtil.toOnLineKeFu(host);
        });
        assertTrue(ran.get());
        // The service page is started from the host activity, so the intent is read from the
        // host's queue, not the application's.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("withUser", false));
    }
}
