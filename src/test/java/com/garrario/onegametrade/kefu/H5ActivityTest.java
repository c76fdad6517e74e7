/*
 * Checks the in-app web page screen, H5Activity. Each test opens the screen through the same
 * static launcher the app uses, then reads back the title bar and the URL its WebView last loaded.
 * When the page is marked as the user's own, the test expects the signed-in user's uid and token
 * on the URL.
 */
package com.garrario.onegametrade.kefu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    /**
     * Starts the screen through H5Activity.ToActivity from a login host, then builds it from the
     * intent that was recorded. The activity therefore sees exactly the extras that ToActivity put
     * in.
     */
    private H5Activity open(String url, String title, boolean withUser) {
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        H5Activity.ToActivity(host, url, title, withUser);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    @Test
    public void showsThePageUnderItsTitle() {
        H5Activity activity = open("https://www.gamesite.example/index.php/Appnq", "限时福利", false);
        assertEquals("限时福利", ((TextView) activity.findViewById(R.id.tv_base_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.webView);
        // With withUser false, the URL must load unchanged, with no query added.
        assertEquals("https://www.gamesite.example/index.php/Appnq", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aPageForTheUserGetsTheirUidAndToken() {
        // Signing in first makes the user's uid and token available to the page. The returned
        // UserInfo supplies the token the expected URL is built from.
        UserInfo user = TestServer.signIn("test");
        H5Activity activity = open("https://www.gamesite.example/index.php/Appshare", "邀请好友", true);
        WebView webView = activity.findViewById(R.id.webView);
        // The expected URL is the page plus "?uid=1001&token=" and the token. 1001 is the uid that
        // the "test" account signs in with, as LoginActivityTest also asserts.
        assertEquals("https://www.gamesite.example/index.php/Appshare?uid=1001&token=" + user.getToken(),
                shadowOf(webView).getLastLoadedUrl());
    }
}
