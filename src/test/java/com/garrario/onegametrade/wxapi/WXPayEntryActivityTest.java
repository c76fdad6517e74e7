/*
 * Builds WXPayEntryActivity with a hand-made intent shaped like WeChat's pay reply and checks what
 * it posts on the LiveDataBus channel "wx_pay_success". setUp creates the shared
 * TencentHelp.iwxapi if no earlier test has, then records each posted Boolean in posted through an
 * observer owned by a started LoginActivity. payResult() puts a PayResp's fields in the extras
 * along with the message extras the WeChat SDK reads. The tests differ only in errCode: 0 is
 * posted as true, while -2 posts nothing, and both finish the activity.
 */
package com.garrario.onegametrade.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.help.TencentHelp;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's pay result reaches the app as an intent to WXPayEntryActivity, read by the WeChat SDK:
 * a paid result is posted on "wx_pay_success", a failed or cancelled one is not; either way the
 * activity closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<Boolean> posted = new ArrayList<>();

    @Before
    public void setUp() {
        // iwxapi is static and outlives a single test, so it is created only while still null.
        if (TencentHelp.iwxapi == null) {
            TencentHelp.iwxapi = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(),
                    RuntimeEnvironment.getApplication().getString(R.string.wx_app_id), true);
        }
        LoginActivity owner = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The owner is set up and started, so LiveData delivers posts to this observer at once.
        LiveDataBus.get().with("wx_pay_success", Boolean.class).observe(owner, posted::add);
    }

    /** The intent WeChat sends back with a pay result (the SDK checks its token and checksum). */
    public static Intent payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx1";
        Bundle extras = new Bundle();
        // toBundle copies the response's fields, including errCode, into extras.
        resp.toBundle(extras);
        // The content carries the app id read from resources.
        String content = "weixin://sendresp?appid=" + RuntimeEnvironment.getApplication().getString(R.string.wx_app_id);
        int sdkVersion = 0x27000D00;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The content, sdkVersion and package passed here are the same values stored in the other
        // _mmessage extras above.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        return intent;
    }

    @Test
    public void aPaidResultIsPostedAndTheActivityCloses() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, payResult(0)).setup().get();
        // Exactly one post, true, for a paid result.
        assertEquals(List.of(true), posted);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledResultIsNotPostedAndTheActivityCloses() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, payResult(-2)).setup().get();
        // A cancelled result (-2) posts nothing, yet the activity still finishes.
        assertTrue(posted.isEmpty());
        assertTrue(activity.isFinishing());
    }
}
