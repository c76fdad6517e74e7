/*
 * Opens Mainactivity, switches to the Me tab and checks what it shows signed out and signed in,
 * and which screen each entry starts. The helper finds the MeFragment's view, then empties
 * Robolectric's queue of started activities so that each later next() answers the intent of the
 * click just made. Signed out, entries lead to LoginActivity; after a login the tab is expected to
 * refresh with the user's name, points and balance.
 */
package com.garrario.onegametrade.me;

import static com.garrario.onegametrade.me.Screens.next;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.me.activity.CertificationActivity;
import com.garrario.onegametrade.me.activity.MyCardActivity;
import com.garrario.onegametrade.me.activity.MyCouponActivity;
import com.garrario.onegametrade.me.activity.MyOrderActivity;
import com.garrario.onegametrade.me.activity.MyUserNumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Me tab inside Mainactivity: the user's data or a way to sign in, and its entries. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private Mainactivity main;
    /**
     * The MeFragment's root view, set by openMeTab; text and assertOpens read from it, so they
     * need openMeTab first.
     */
    private View me;

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    private void openMeTab() {
        main = Robolectric.buildActivity(Mainactivity.class).setup().get();
        // The third tab button switches the pager to the Me tab.
        main.findViewById(R.id.tab_main_page_3).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) me = f.requireView();
        }
        // Setup may start activities of its own; draining them here keeps assertOpens from reading
        // a stale intent.
        while (next() != null) { }
    }

    private String text(int id) {
        return Screens.text(me, id);
    }

    /**
     * Clicks one entry and checks that the very next started activity is the given screen, by
     * class name.
     */
    private void assertOpens(int id, Class<?> screen) {
        me.findViewById(id).performClick();
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    @Test
    public void signedOutTheTabOffersSignInAndThenShowsTheUser() {
        openMeTab();
        assertEquals("登录/注册", text(R.id.tv_name));
        assertEquals("0", text(R.id.tv_integral));
        // Signed out, the order entry is expected to send the user to sign in rather than open My
        // Orders.
        assertOpens(R.id.tv_my_order, LoginActivity.class);
        me.findViewById(R.id.lin_user).performClick();
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Builds the login screen from the intent the tab sent, then submits the test account's
        // credentials.
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) l.findViewById(R.id.et_account)).setText("test");
        ((EditText) l.findViewById(R.id.et_password)).setText("123456");
        l.findViewById(R.id.tv_login).performClick();
        // The tab already shown is expected to pick up the login and redraw; 500 points belong to
        // user "test" in the seeded data.
        TestServer.waitFor(() -> text(R.id.tv_integral).equals("500"));
        assertEquals("测试玩家", text(R.id.tv_name));
        assertEquals("100.00", text(R.id.tv_pingtaibi));
    }

    @Test
    public void signedInTheEntriesOpenTheirScreens() {
        TestServer.signIn("test");
        openMeTab();
        // The balance arrives after the tab opens, so the wait covers the user fetch before the
        // entries are clicked.
        TestServer.waitFor(() -> text(R.id.tv_pingtaibi).equals("100.00"));
        assertEquals("测试玩家", text(R.id.tv_name));
        assertOpens(R.id.tv_my_account, MyUserNumActivity.class);
        assertOpens(R.id.tv_my_coupon, MyCouponActivity.class);
        me.findViewById(R.id.tv_my_order).performClick();
        // The order entry opens My Orders on tab 0, checked through its "tab" extra.
        assertEquals(0, next().getIntExtra("tab", -1));
        assertOpens(R.id.tv_my_card, MyCardActivity.class);
        assertOpens(R.id.tv_certification, CertificationActivity.class);
        assertOpens(R.id.tv_kefu, H5Activity.class);
    }
}
