/*
 * Exercises the login screen through its real views. Each test types an account and password and
 * taps the login button. The reply then goes through the app's request path. A good password
 * closes the screen, keeps the user in MMKV and posts one LoginEvent on the "login" bus key. A
 * wrong one shows the server's message and changes nothing.
 */
package com.garrario.onegametrade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.utils.MMkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        // Resets the server data and is run before the activity is built, so the screen starts
        // against a known state.
        TestServer.fresh();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields before the tap, because the login button reads them when it is clicked.
     */
    private void signIn(String account, String password) {
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void signsInKeepsTheUserAndPostsLogin() {
        List<Object> events = new ArrayList<>();
        // Observes before signing in, so the event posted on success is caught.
        LiveDataBus.get().with("login").observe(activity, events::add);
        signIn("test", "123456");
        // Waits until the screen starts finishing, which is how a successful login shows here.
        // Every assertion after this line depends on that.
        TestServer.waitFor(activity::isFinishing);
        assertTrue(MMkvUtils.isLogin());
        assertEquals("1001", MMkvUtils.getUserInfo().getUid());
        // Exactly one event must arrive, and it must be the LOGIN state; a second post would fail
        // this.
        assertEquals(1, events.size());
        assertEquals(LoginEvent.LOGIN, ((LoginEvent) events.get(0)).getState());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        signIn("test", "bad");
        // Waits for any toast; the next line then checks that it is the server's refusal text.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // After a refusal the screen stays open, and no user is stored.
        assertFalse(activity.isFinishing());
        assertFalse(MMkvUtils.isLogin());
    }
}
