/*
 * Drives the game details activity against a fresh stub server, opening it by cid, unid or scid
 * through the shared support helpers, then checks what the pay and download buttons show and where
 * tapping them leads. Tests that need a signed-in user call TestServer.signIn before the taps that
 * depend on it. AppConfig.status is static, and downloads() sets it to "2" to bring up the
 * download button, so tearDown clears it before the next test.
 */
package com.garrario.onegametrade.game;

import static com.garrario.onegametrade.game.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.download.DownloadActivity;
import com.garrario.onegametrade.game.activity.*;
import com.garrario.onegametrade.game.pop.*;
import com.garrario.onegametrade.guide.GameDetailsGuidePop;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.main.PermissionActivity;
import com.garrario.onegametrade.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The details page opened by cid, unid and scid, and its download button. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailsScreenTest {

    /**
     * Both storage permissions: the download test grants them up front, and the refusal test
     * denies them together, passing one result per name.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The current test's stub server; tests edit its data() JSON in place and then reopen the page
     * so the new load sees the change.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Each test starts from TestServer.fresh(), so data edits and sign-ins from one test are
        // not visible to the next.
        server = TestServer.fresh();
    }

    @After
    public void tearDown() {
        // The static outlives the activity, so it is reset here; otherwise later tests would see
        // status "2" and the download button.
        AppConfig.status = null;
    }

    private GameDetailsActivity2 page(String cid) {
        // Passes the helper's argument h and the cid to GameDetailsActivity2.toActivityForCid;
        // details runs that starter and returns the page it opens.
        return details(h -> GameDetailsActivity2.toActivityForCid(h, cid));
    }

    /** Page 301 with the download button (AppConfig.status "2"). */
    private GameDetailsActivity2 downloads() {
        // Set before page() so the newly built page reads status "2".
        AppConfig.status = "2";
        return page("301");
    }

    @Test
    public void aWelfareListingShowsItsPageAndItsGuideOnce() {
        // With AppConfig.status left unset, listing 301 offers a free claim and hides the download
        // button.
        GameDetailsActivity2 a = page("301");
        View page = a.findViewById(R.id.lin_content);
        assertEquals("免费领号", text(a, R.id.tv_pay));
        assertEquals(View.GONE, a.findViewById(R.id.tv_download).getVisibility());
        assertTrue(shows(page, "剑影江湖福利号+送VIP3"));
        tap(a, R.id.tv_introduce);
        assertTrue(shows(pop(a, GameIntroducePop.class), "仗剑走天涯的武侠角色扮演游戏。"));

        View guide = pop(a, GameDetailsGuidePop.class).findViewById(R.id.view);
        // Two clicks on the guide's view dismiss it here; after that neither this page nor a
        // reopened 301 shows the guide, but 501 still does.
        guide.performClick();
        guide.performClick();
        assertNull(shown(a, GameDetailsGuidePop.class));
        assertNull(shown(page("301"), GameDetailsGuidePop.class));
        assertNotNull(shown(page("501"), GameDetailsGuidePop.class));
    }

    @Test
    public void aListingNotYetOnSaleShowsItsTimeAndCannotBeClaimed() {
        // The claim checks below run with a signed-in user.
        TestServer.signIn("test");
        GameDetailsActivity2 a = details(h -> GameDetailsActivity2.toActivityForUid(h, "403"));
        // Builds the expected label with the same pattern from the same instant, using
        // SimpleDateFormat's default time zone, so the check holds on a machine in any zone.
        String label = new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(4102444800000L)) + "上架";
        assertTrue(shows(a.getWindow().getDecorView(), label));
        tap(a, R.id.lin_download_view);
        // Before the sale time, the tap only toasts the time label, and no confirm popup opens.
        toast(label);
        assertNull(shown(a, ConfirmUsernumgetPop.class));

        // Listing 402 is already taken: its button reads "已被领取" and the claim area is disabled.
        GameDetailsActivity2 taken = details(h -> GameDetailsActivity2.toActivityForUid(h, "402"));
        assertEquals("已被领取", text(taken, R.id.tv_pay));
        assertFalse(taken.findViewById(R.id.lin_download_view).isEnabled());
    }

    @Test
    public void aFirstChargeListingIsBoughtAndItsDiscountChecksAnAccount() {
        GameDetailsActivity2 a = details(h -> GameDetailsActivity2.toActivityForScid(h, "201"));
        assertEquals("立即购买", text(a, R.id.tv_pay));
        assertTrue(shows(a.findViewById(R.id.lin_content), "￥6.00"));
        // Signed out, the buy tap leads to login; after signIn, the same tap leads to the order
        // page.
        tap(a, R.id.lin_download_view);
        started(a, LoginActivity.class);
        TestServer.signIn("test");
        tap(a, R.id.lin_download_view);
        started(a, BuyOrderActivity.class);

        // The discount area opens account verification for this listing's game; once the account
        // verifies, the success popup's button leads to recharge.
        tap(a, R.id.lin_discount);
        VerifyAccountActivity verify = next(a, VerifyAccountActivity.class);
        assertEquals("星河战纪", text(verify, R.id.tv_gamename));
        ((EditText) verify.findViewById(R.id.et_account)).setText("xh_player_88");
        tap(verify, R.id.tv_verify);
        pop(verify, VerifyAccountSuccessPop.class).findViewById(R.id.tv_cz).performClick();
        started(verify, RechargeActivity.class);
    }

    @Test
    public void theDownloadLabelFollowsTheTaskUntilItInstalls() {
        // Permissions are granted first so the tap goes straight to DownloadActivity and skips the
        // permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        GameDetailsActivity2 a = downloads();
        assertEquals("下载", text(a, R.id.tv_download));
        tap(a, R.id.tv_download);
        started(a, DownloadActivity.class);
        // The download runs off the main flow, so waitFor polls until the label changes from "下载"
        // to "安装".
        TestServer.waitFor(() -> "安装".equals(text(a, R.id.tv_download)));

        // A newly opened page also reads "安装", so the label comes from the finished download and
        // not from the first page's own state.
        assertEquals("安装", text(downloads(), R.id.tv_download));
        tap(a, R.id.tv_download);
        // Tapping "安装" starts an intent typed as an Android package archive.
        assertEquals("application/vnd.android.package-archive", started(a).getType());
    }

    @Test
    public void aRefusedStoragePermissionLeadsToTheSettings() {
        // No permissions are granted here, so the tap goes through PermissionActivity.
        GameDetailsActivity2 a = downloads();
        tap(a, R.id.tv_download);
        // Hands the permission screen a result that denies both storage permissions (-1 is
        // PackageManager.PERMISSION_DENIED).
        next(a, PermissionActivity.class).onRequestPermissionsResult(1, STORAGE, new int[]{-1, -1});
        toast("请打开存储权限");
        // A refusal shows a toast and then opens this app's details in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(a).getAction());
    }

    @Test
    public void installedNoPackageAndNoDownload() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.jianying";
        // Installing a package with the game's client package name makes the button read "打开" and
        // skips the download.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        assertEquals("打开", text(downloads(), R.id.tv_download));

        // Edits the first game's JSON object in place; each later downloads() call reloads the
        // page and sees the edit.
        JsonObject game = server.data().getAsJsonArray("games").get(0).getAsJsonObject();
        // With an empty package name, the tap opens download_url in a browser as an absolute URL
        // under the server's base URL.
        game.addProperty("client_package_name", "");
        GameDetailsActivity2 a = downloads();
        tap(a, R.id.tv_download);
        Intent browser = started(a);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.baseUrl() + "files/game1.apk", browser.getDataString());

        // With no download URL either, the tap shows the listing's xiazaitishi text in a tip
        // popup, and that popup's button leads to H5Activity.
        game.addProperty("download_url", "");
        server.data().getAsJsonArray("listings").get(0).getAsJsonObject().addProperty("xiazaitishi", "联系客服下载");
        TestServer.signIn("test");
        a = downloads();
        tap(a, R.id.tv_download);
        View tip = pop(a, DownloadGameTipPop.class);
        assertEquals("联系客服下载", text(tip, R.id.tv_tip));
        tip.findViewById(R.id.tv_know).performClick();
        started(a, H5Activity.class);
    }
}
