/*
 * Runs the main screen as the app starts it: StartActivity finishes its init, then the
 * Mainactivity it starts is built from its intent. Each test first edits the init, version,
 * user-centre or coupon data in the test server, then checks the result on screen. The tests cover
 * tab switching, the double-back exit, recreation, update dialogs, the daily voucher card and the
 * user-centre reload after login. The shown helper finds which tab fragment is currently visible.
 */
package com.garrario.onegametrade.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.game.GameFragment2;
import com.garrario.onegametrade.home.HomeFragment;
import com.garrario.onegametrade.home.HomeFragment2;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.server.StubServer;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainactivityTest {

    /**
     * The handle returned by TestServer.fresh. Tests change its JSON data in place before calling
     * startApp, and later requests see those changes.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.fresh();
    }

    /** The start as the launcher runs it: init, then Mainactivity. */
    private Mainactivity startApp() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StartActivity only hands over once it has finished, so the test waits for that before
        // reading the intent it started.
        TestServer.waitFor(start::isFinishing);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(Mainactivity.class.getName(), next.getComponent().getClassName());
        // Builds the main screen from StartActivity's own intent, so any extras it carries reach
        // Mainactivity as they would in the app.
        Mainactivity main = Robolectric.buildActivity(Mainactivity.class, next).setup().get();
        // A child in lin_content is taken as the sign that the screen has finished loading.
        TestServer.waitFor(() -> main.findViewById(R.id.lin_content) != null
                && ((android.view.ViewGroup) main.findViewById(R.id.lin_content)).getChildCount() > 0);
        return main;
    }

    /**
     * Returns the first fragment in frl_content that is not hidden. It returns null when none is
     * visible, so a test checking instanceof then fails instead of throwing.
     */
    private Fragment shown(Mainactivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getId() == R.id.frl_content) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void startsWithInitSwitchesTabsAndBackTwiceLeaves() {
        // The init flag dakaitanchuang is set to 0 before the app starts; the rest of this test
        // runs with that init value.
        server.data().getAsJsonObject("init").addProperty("dakaitanchuang", 0);
        Mainactivity main = startApp();
        assertEquals(1, AppConfig.newindex);
        assertEquals("2", AppConfig.status);
        assertTrue(shown(main) instanceof HomeFragment2);
        assertNotNull(main.findViewById(R.id.tv_know));

        main.findViewById(R.id.tab_main_page_2).performClick();
        assertTrue(shown(main) instanceof GameFragment2);
        main.findViewById(R.id.tab_main_page_4).performClick();
        // Opening tab 4 while signed out starts the login screen and does not switch tabs, so the
        // game tab stays shown.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(main) instanceof GameFragment2);

        // The first back press only warns with a toast and keeps the screen open; the second press
        // finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出一游交易", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aMainScreenTheSystemRecreatesHoldsOneTab() {
        ActivityController<Mainactivity> controller = Robolectric.buildActivity(Mainactivity.class).setup();
        controller.get().findViewById(R.id.tab_main_page_2).performClick();
        // The tab is changed before recreating the activity. The recreated screen must hold
        // exactly one view in frl_content, and the home fragment must be the one showing.
        Mainactivity main = controller.recreate().get();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.frl_content)).getChildCount());
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void aNewerVersionShowsItsNotesAndAForcedOneCannotBePutOff() {
        // Edits the version reply in place. version_code 2 marks it as newer, and its content text
        // must be the dialog's message.
        JsonObject version = server.data().getAsJsonObject("version");
        version.addProperty("version_code", 2);
        version.addProperty("version_name", "1.1.0");
        startApp();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(version.get("content").getAsString(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A normal update shows a visible negative button, so the user can put it off.
        assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());

        // The same object is changed again, so the second start sees isforce 1. getLatestDialog
        // then returns this start's dialog, which must have no visible negative button.
        version.addProperty("isforce", 1);
        startApp();
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(forced.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
    }

    @Test
    public void theDailyVoucherCardIsClaimedOnceThenShownFromTheDaysCache() {
        TestServer.signIn("test");
        // Stores homeguide before the start, so the main screen begins with that value already
        // saved.
        MMkvUtils.encode("homeguide", true);
        Mainactivity main = startApp();
        main.findViewById(R.id.iv_lq).performClick();
        TestServer.waitFor(() -> main.findViewById(R.id.tv_confirm) != null);
        main.findViewById(R.id.tv_confirm).performClick();
        // Claiming fills today's coupon cache for uid 1001. The test waits for that before it
        // checks the screen that was started.
        TestServer.waitFor(() -> !MMkvUtils.getTodayCoup("1001").isEmpty());
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(CouponEveryDayShowActivity.class.getName(), shown.getComponent().getClassName());
        // The user centre is reloaded with cardfuli 1 after the claim.
        TestServer.waitFor(() -> MMkvUtils.getUserCenter() != null && MMkvUtils.getUserCenter().getCardfuli() == 1);

        // A second main_coupon_show post must open the show screen again from the cached coupons.
        // The claim button iv_lq is then gone from the layout.
        LiveDataBus.get().with("main_coupon_show").setValue("");
        assertEquals(CouponEveryDayShowActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(main.findViewById(R.id.iv_lq));
    }

    @Test
    public void theUserCentreIsAskedAgainAfterEachLogin() {
        server.data().getAsJsonObject("init").addProperty("dakaitanchuang", 0);
        Mainactivity main = startApp();
        TestServer.signIn("test");
        // Clearing the stored user centre means only a new request can fill it again. Posting the
        // login event below is what triggers that request.
        MMkvUtils.saveUserCenter(null);
        LiveDataBus.get().with("login").setValue(new LoginEvent(LoginEvent.LOGIN, false));
        TestServer.waitFor(() -> MMkvUtils.getUserCenter() != null);
        // "500" is the integral that the server data gives the "test" user.
        assertEquals("500", MMkvUtils.getUserCenter().getIntegral());
        assertFalse(main.isFinishing());
    }
}
