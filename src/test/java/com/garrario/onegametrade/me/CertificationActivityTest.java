/*
 * Checks the real-name form. A signed-in user fills in a name and an ID number and taps submit. An
 * ID number the screen rejects brings up its refusal toast, and the form stays open.
 */
package com.garrario.onegametrade.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.me.activity.CertificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    private CertificationActivity activity;

    @Before
    public void setUp() {
        TestServer.fresh();
        // The user is signed in before the activity is built, so the form opens for a signed-in
        // account.
        TestServer.signIn("test");
        activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();
    }

    private void submit(String name, String idcard) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_idcard)).setText(idcard);
        activity.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void aBadIdNumberIsRefused() {
        // "12345" is far shorter than an ID number and must be refused with the form's own
        // message.
        submit("张三", "12345");
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
