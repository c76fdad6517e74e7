/*
 * Opens MessageActivity against the stub server, once signed in and once signed out. Signed in,
 * the list shows the user's two messages with the newest on top. Signed out, the server's refusal
 * text appears as the latest toast and the activity still has its retry view.
 */
package com.garrario.onegametrade.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.home.activity.MessageActivity;
import com.garrario.onegametrade.view.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    @Test
    public void showsTheUsersMessagesNewestFirst() {
        TestServer.signIn("test");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The wait needs both the adapter count and the number of laid-out children to be 2, so
        // that getChildAt(0) below returns a row.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("活动通知", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("每日10点、14点、20点开抢代金券。", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void signedOutIsRefusedWithTheServersMessage() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The toast comes from the server's reply, so the test polls until one has been shown.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.findViewById(R.id.tv_retry));
    }
}
