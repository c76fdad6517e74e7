/*
 * Checks that sharing an invite when WeChat is not installed, as on a Robolectric device, only
 * shows a toast asking the user to install it.
 */
package com.garrario.onegametrade.help;

import static org.junit.Assert.assertEquals;

import com.garrario.onegametrade.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TencentHelpTest {

    @Test
    public void shareWithoutWeChatTellsTheUser() {
        // The activity only supplies a context for the share call and its toast.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TencentHelp.showShareInviteFriend(activity, "https://www.gamesite.example/index.php/Appshare",
                "邀请好友得积分", "一游交易", "https://www.gamesite.example/share.png");
        // The toast is read right after the call, so the check needs no wait on the looper.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
