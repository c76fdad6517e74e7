/*
 * Calls each GameDetailsPresenter method against a fresh StubServer and records answers through
 * one LiveObserver. await waits for the next answer and checks its num, which tells the calls
 * apart: 1 for gameinfo, 2 for getCard, 3 for usernumget and 9 for getcardyj. Claims are judged by
 * the answer's state ("ok1", "ok2", "err1") or message. They are also judged by the users'
 * integral read straight from the server's JSON, which shows that a refused claim costs nothing.
 * The tests sign in as "test" (uid 1001 in the checks) or "poor" (uid 1002).
 */
package com.garrario.onegametrade.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.bean.AccountBean;
import com.garrario.onegametrade.game.bean.CardgetBean;
import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.game.presenter.GameDetailsPresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The details page's calls (GameDetailsPresenter) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailsPresenterTest {

    private StubServer server;
    private GameDetailsPresenter presenter;
    /**
     * One ordered record for every call in a test; await reads only the newest entry.
     */
    private final List<BaseResult<?>> results = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.fresh();
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        presenter = new GameDetailsPresenter(host);
        presenter.observe(new LiveObserver<Object>() {
            @Override
            public void onSuccess(BaseResult<Object> result) {
                results.add(result);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> BaseResult<T> await(int num) {
        // Waits for an entry beyond the current count, then checks the newest; a num that differs
        // fails the test at once.
        int seen = results.size();
        TestServer.waitFor(() -> results.size() > seen);
        BaseResult<?> r = results.get(results.size() - 1);
        assertEquals(num, r.getNum());
        return (BaseResult<T>) r;
    }

    /**
     * Finds the user by uid in the server's "users" array and parses its integral; an unknown uid
     * fails the test with that uid as the message.
     */
    private int integral(String uid) {
        for (com.google.gson.JsonElement e : server.data().getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (uid.equals(u.get("uid").getAsString())) {
                return Integer.parseInt(u.get("integral").getAsString());
            }
        }
        throw new AssertionError(uid);
    }

    @Test
    public void gameinfoAnswersTheListingWithItsGameCardsAndRecommendations() {
        // Listing 301 is asked for by cid, the second argument; the tests further down pass a unid
        // as the first.
        presenter.gameinfo(null, "301", null);
        BaseResult<GameDetailsBean> r = await(1);
        assertTrue(r.isOk());
        GameDetailsBean d = r.getData();
        assertEquals(3, d.getType());
        assertEquals("100", d.getNeed_integral());
        assertEquals("剑影江湖福利号+送VIP3", d.getGameinfo().getTitle());
        assertEquals("剑影江湖", d.getGameinfo().getGamename());
        assertEquals("301", d.getFlinfo().getCid());
        // The download link is built on server.baseUrl(), so it points at the test server.
        assertEquals(server.baseUrl() + "files/game1.apk", d.getGameinfo().getDownload_url());
        assertEquals(2, d.getCardlist().size());
        assertEquals(1, d.getList().size());
        // Two gift cards and one recommendation, listing 302.
        assertEquals("302", d.getList().get(0).getCid());
    }

    @Test
    public void gameinfoOfATakenKrAccountShowsItsStatusAndListingTime() {
        presenter.gameinfo("402", null, null);
        GameDetailsBean d = this.<GameDetailsBean>await(1).getData();
        assertEquals(4, d.getType());
        // Status "3" marks a taken account; logtime stays a millisecond string.
        assertEquals("3", d.getUnkzinfo().getStatus());
        assertEquals("800", d.getUnkzinfo().getPaytotal());
        assertEquals("1735689600000", d.getUnkzinfo().getLogtime());
    }

    @Test
    public void claimHandsOutAnAccountAndDeductsTheIntegral() {
        TestServer.signIn("test");
        presenter.usernumget(null, "301");
        BaseResult<AccountBean> r = await(3);
        assertTrue(r.getMsg(), r.isOk());
        assertEquals("jy_fl_001", r.getData().getUsername());
        assertEquals("a1b2c3", r.getData().getPassword());
        // Worked numbers: user 1001 ends at 400 after paying listing 301's 100 integral, so the
        // claim deducted exactly that cost.
        assertEquals(400, integral("1001"));
    }

    @Test
    public void aSecondClaimOfTheSameListingIsRefusedWithOk2() {
        TestServer.signIn("test");
        presenter.usernumget(null, "301");
        await(3);
        presenter.usernumget(null, "301");
        BaseResult<AccountBean> r = await(3);
        assertFalse(r.isOk());
        assertEquals("ok2", r.getState());
        // The refusal leaves the integral at 400, so a repeated claim charges nothing.
        assertEquals(400, integral("1001"));
    }

    @Test
    public void aClaimWhenNoAccountIsLeftIsRefusedWithOk1() {
        TestServer.signIn("test");
        presenter.usernumget(null, "302");
        assertTrue(await(3).isOk());
        TestServer.signIn("poor");
        // "test" took 302's only account, so "poor" is refused with ok1.
        presenter.usernumget(null, "302");
        assertEquals("ok1", await(3).getState());
    }

    @Test
    public void aClaimWithTooLittleIntegralIsRefusedWithErr1() {
        TestServer.signIn("poor");
        presenter.usernumget(null, "301");
        BaseResult<AccountBean> r = await(3);
        assertEquals("err1", r.getState());
        // A refused err1 claim leaves poor's integral at 0.
        assertEquals(0, integral("1002"));
    }

    @Test
    public void aKrAccountIsClaimedOnceAndThenShownTaken() {
        TestServer.signIn("test");
        // Passing an id as the first argument claims a 氪金号 account by its unid.
        presenter.usernumget("401", null);
        assertTrue(await(3).isOk());
        presenter.gameinfo("401", null, null);
        // The same account then reads as taken, status "3".
        assertEquals("3", this.<GameDetailsBean>await(1).getData().getUnkzinfo().getStatus());
    }

    @Test
    public void aGiftCardIsClaimedOncePerUser() {
        TestServer.signIn("test");
        presenter.getCard("1", "", "301");
        BaseResult<CardgetBean> r = await(2);
        assertTrue(r.isOk());
        // The first claim returns the card's code.
        assertEquals("JY-NEW-0001", r.getData().getCard());
        presenter.getCard("1", "", "301");
        BaseResult<CardgetBean> again = await(2);
        assertFalse(again.isOk());
        assertEquals("你已领取过该礼包", again.getMsg());
    }

    @Test
    public void claimAllGetsEveryCardOfTheGameOnce() {
        TestServer.signIn("test");
        presenter.getCard("1", "", "301");
        await(2);
        presenter.getcardyj("", "301");
        // Claim-all still succeeds after card 1 was taken singly. A second claim-all is refused,
        // and card 2 alone is refused too, showing that claim-all took it.
        assertTrue(await(9).isOk());
        presenter.getcardyj("", "301");
        assertFalse(await(9).isOk());
        presenter.getCard("2", "", "301");
        assertEquals("你已领取过该礼包", await(2).getMsg());
    }
}
