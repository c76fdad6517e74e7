/*
 * Drives AppJumpAction with JSON jump strings and checks what each one does: it opens a screen,
 * posts a LiveDataBus event, shows a toast, or does nothing. The first test runs a table of jumps
 * against a login screen and reduces each outcome to one short string. The other two check
 * behaviour that depends on the host: a main screen, or a fragment taken from the main screen.
 */
package com.garrario.onegametrade.kefu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.coupon.CouponCenterActivity;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.game.activity.GameCouponActivity;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.main.Mainactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppJumpActionTest {

    /** A jump and what it does: the screen it opens with one extra, a bus event, a toast, or nothing (""). */
    private static final String[][] JUMPS = {
            {"{'page_type':'url','param':{'target_url':'https://a.example/p'}}", "H5Activity url=https://a.example/p"},
            {"{'page_type':'hsinfo','param':{'unid':'401'}}", "GameDetailsActivity2 unid=401"},
            {"{'page_type':'flinfo','param':{'cid':'301'}}", "GameDetailsActivity2 cid=301"},
            {"{'page_type':'gameinfo','param':{'cid':'302'}}", "GameDetailsActivity2 cid=302"},
            {"{'page_type':'scnum'}", "GameScListActivity"},
            {"{'page_type':'flnum'}", "GameFlListActivity"},
            {"{'page_type':'zknum'}", "GameZkListActivity"},
            {"{'page_type':'kjnum'}", "GameKjListActivity"},
            {"{'page_type':'conponurl'}", "H5Activity url=https://www.gamesite.example/index.php/Appnq"},
            {"{'page_type':'mianfeina'}", "CouponCenterActivity"},
            {"{'page_type':'gamelist','param':{'container_id':'1'}}", "GameSpecialActivity container_id=1"},
            {"{'page_type':'kefu'}", "LoginActivity"},
            {"{'page_type':'lingquan','param':{'cid':'301'}}", "bus h5_show_lh_pop=301"},
            {"{'page_type':'conponcard'}", "bus main_coupon_show="},
            {"{'page_type':'zuanjifen','param':{'cid':'7'}}", "bus h5_to_zhuan_jf=7"},
            {"{'page_type':'share','param':{'url':'https://a.example/s','title':'t'}}", "toast 请先安装微信"},
            {"{'page_type':'url'}", ""},
            {"{'page_type':'no_jump'}", ""},
            {"{'page_type':'later'}", ""},
            {"not json", ""},
    };

    /**
     * Each row of JUMPS is run in turn on the same host, and each row's outcome is consumed before
     * the next row runs, so one row cannot leak into the next.
     */
    @Test
    public void eachPageTypeOpensItsScreenOrPostsItsEvent() {
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        for (String key : new String[]{"h5_show_lh_pop", "main_coupon_show", "h5_to_zhuan_jf"}) {
            // The observers are bound to the host's lifecycle and record values in the same "bus
            // key=value" form the table uses, so a posted event can be compared as text.
            LiveDataBus.get().with(key, String.class).observe(host, v -> events.add("bus " + key + "=" + v));
        }
        for (String[] jump : JUMPS) {
            // Clears the toast left by an earlier row, so a row that shows nothing is not credited
            // with an older toast.
            ShadowToast.reset();
            new AppJumpAction(host).jumpAction(jump[0]);
            // Runs whatever the jump posted to the main looper, such as bus deliveries, before the
            // outcome is read.
            ShadowLooper.idleMainLooper();
            // The outcomes are checked in a fixed order: a started screen first, then a bus event,
            // then a toast. If a row did more than one of these, only the first one found is
            // reported.
            Intent intent = shadowOf(host).getNextStartedActivity();
            String done = "";
            if (intent != null) {
                // Keeps only the simple class name, and then adds only the four extras listed
                // here, in this order. For example, the 'hsinfo' row becomes "GameDetailsActivity2
                // unid=401".
                done = intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
                for (String key : new String[]{"url", "unid", "cid", "container_id"}) {
                    if (intent.hasExtra(key)) done += " " + key + "=" + intent.getStringExtra(key);
                }
            } else if (!events.isEmpty()) {
                // Removing the event consumes it, so the next row starts with an empty list unless
                // it posts its own event.
                done = events.remove(0);
            } else if (ShadowToast.getTextOfLatestToast() != null) {
                done = "toast " + ShadowToast.getTextOfLatestToast();
            }
            // The jump JSON is used as the assertion message, so a failure names its row. An
            // expected "" means no screen, no event and no toast.
            assertEquals(jump[0], jump[1], done);
        }
    }

    @Test
    public void aLingquanJumpOpensTheCouponsOfItsGame() {
        TestServer.fresh();
        Mainactivity main = Robolectric.buildActivity(Mainactivity.class).setup().get();
        // The table's 'lingquan' row, run on a login host, only posts h5_show_lh_pop. On a main
        // screen, this test expects the same jump to open GameCouponActivity with the jump's cid.
        new AppJumpAction(main).jumpAction("{'page_type':'lingquan','param':{'cid':'301'}}");
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GameCouponActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("301", intent.getStringExtra("cid"));
    }

    @Test
    public void aTabsJumpOpensItsScreenFromTheTabsActivity() {
        TestServer.fresh();
        Mainactivity main = Robolectric.buildActivity(Mainactivity.class).setup().get();
        // The host here is the first fragment of the main screen. The started screen is still read
        // from the main activity that owns the fragment.
        new AppJumpAction((BaseFragment<?>) main.getSupportFragmentManager().getFragments().get(0)).jumpAction("{'page_type':'mianfeina'}");
        assertEquals(CouponCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
