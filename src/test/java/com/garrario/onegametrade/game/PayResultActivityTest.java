/*
 * Drives PayResultActivity under Robolectric against the stub TestServer, with each test starting
 * from a fresh server and the test user signed in. The helper open builds the screen from an
 * intent carrying one id extra, and recommendations waits for the recycler's adapter to fill from
 * the server. The tests then tap a row or a button and read the intent the screen started through
 * PayScreens.nextStarted, which waits for it.
 */
package com.garrario.onegametrade.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.activity.PayResultActivity;
import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.me.activity.MyOrderActivity;
import com.garrario.onegametrade.view.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The result screen after a payment: recommendations from dcGameLike (for a bought listing or a
 * recharged game) that open their details, "see my order", back to the main screen, and no way
 * back by the keys.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

    @Before
    public void setUp() {
        // The server is reset before signing in, so no state left by an earlier test reaches this
        // one.
        TestServer.fresh();
        TestServer.signIn("test");
    }

    private PayResultActivity open(String key, String id) {
        // The class name is set by hand because the intent is built without a context. The extra's
        // key chooses the case the screen shows: "scid" for a bought listing and "cid" for a
        // recharged game.
        Intent intent = new Intent().setClassName("com.garrario.onegametrade", PayResultActivity.class.getName()).putExtra(key, id);
        return Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
    }

    private static BaseQuickAdapter<?, ?> recommendations(PayResultActivity pr) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) pr.findViewById(R.id.recyclerView)).getAdapter();
        // The rows arrive after a server reply, so the test waits for the first one. The exact
        // count check that follows never sees the adapter before the reply lands.
        TestServer.waitFor(() -> adapter.getItemCount() > 0);
        return adapter;
    }

    @Test
    public void recommendsListingsThatOpenTheirDetails() {
        PayResultActivity pr = open("scid", "201");
        // The hidden back arrow is the on-screen half of the no-way-back rule; the key half is
        // tested below.
        assertEquals(View.GONE, pr.findViewById(R.id.iv_back).getVisibility());
        BaseQuickAdapter<?, ?> adapter = recommendations(pr);
        assertEquals(2, adapter.getItemCount());
        assertEquals("剑影江湖福利号+送VIP3", ((GameDetailsBean.ListDTO) adapter.getItem(0)).getTitle());

        // The item listener is called directly instead of clicking a row view, so no layout pass
        // is needed. Position 0 is the listing whose details use cid 301.
        adapter.getOnItemClickListener().onItemClick(adapter, pr.findViewById(R.id.recyclerView), 0);
        Intent details = PayScreens.nextStarted(pr);
        assertEquals(GameDetailsActivity2.class.getName(), details.getComponent().getClassName());
        assertEquals("301", details.getStringExtra("cid"));
    }

    @Test
    public void aRechargeResultRecommendsToo() {
        assertEquals(2, recommendations(open("cid", "102")).getItemCount());
    }

    @Test
    public void leavesOnlyToTheOrdersOrTheMainScreen() {
        PayResultActivity pr = open("scid", "201");
        // A full press is sent, both down and up. The screen must swallow it and stay open.
        pr.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pr.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(pr.isFinishing());

        pr.findViewById(R.id.tv_seek_order).performClick();
        Intent orders = PayScreens.nextStarted(pr);
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // The default of -1 makes a missing "tab" extra fail, rather than pass as 0.
        assertEquals(0, orders.getIntExtra("tab", -1));
        pr.findViewById(R.id.tv_to_home).performClick();
        assertEquals(Mainactivity.class.getName(), PayScreens.nextStarted(pr).getComponent().getClassName());
    }
}
