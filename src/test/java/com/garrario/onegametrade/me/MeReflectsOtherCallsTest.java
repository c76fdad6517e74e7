/*
 * Runs a wallet purchase and a gift card claim through the game presenters against a fresh stub
 * server, then checks that My Orders and My Cards show both. The presenters only need an activity
 * as host, so a signed-in LoginActivity stands in for the screens that normally own them. The wait
 * must end before either Me screen is built, because each screen reads the server when it is set
 * up and would otherwise list the old data.
 */
package com.garrario.onegametrade.me;

import static com.garrario.onegametrade.me.Screens.row;
import static com.garrario.onegametrade.me.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.presenter.BuyOrderPresenter;
import com.garrario.onegametrade.game.presenter.GameDetailsPresenter;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.activity.MyCardActivity;
import com.garrario.onegametrade.me.activity.MyOrderActivity;
import com.garrario.onegametrade.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Me screens show what other screens' calls did: a wallet purchase and a gift card claim. */
@RunWith(RobolectricTestRunner.class)
public class MeReflectsOtherCallsTest {

    @Test
    public void aWalletPurchaseAndAClaimedCardShowInMyOrdersAndMyCards() {
        StubServer server = TestServer.fresh();
        TestServer.signIn("test");
        // The activity only gives the two presenters a live context to run in; its own screen
        // plays no part in the asserts.
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new BuyOrderPresenter(host).walletPay("201", "1", "");
        new GameDetailsPresenter(host).getCard("1", "", "301");
        // Both calls finish later, so this polls the stub's data until the orders array holds two
        // entries and the first card's "taken" object has one entry, proof that each call reached
        // the server.
        TestServer.waitFor(() -> server.data().getAsJsonArray("orders").size() == 2
                && server.data().getAsJsonArray("cards").get(0).getAsJsonObject().getAsJsonObject("taken").size() == 1);

        // Tab 2 is the list the asserts expect the new wallet purchase on; its row 0 is the
        // account just bought, priced at ￥6.00.
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("tab", 2);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, paid).setup().get();
        assertEquals("账号：xh_sc_001", text(row(orders, 0), R.id.tv_plat_username));
        assertEquals("￥6.00", text(row(orders, 0), R.id.tv_paytotal));

        // Row 0 is the code just claimed and row 1 the code the user held before, so the claim is
        // expected to list first.
        MyCardActivity cards = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        assertEquals("JY-NEW-0001", text(row(cards, 0), R.id.tv_card));
        assertEquals("XT-PET-0001", text(row(cards, 1), R.id.tv_card));
    }
}
