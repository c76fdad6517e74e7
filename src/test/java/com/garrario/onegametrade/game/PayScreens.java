package com.garrario.onegametrade.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.utils.MMkvUtils;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** What the pay screens' tests share: a signed-in user with the user centre kept, and reading. */
final class PayScreens {
    private PayScreens() { }

    /** Signs in as test and keeps the user centre (the balance and integral), as the main screen does. */
    static void signInWithCentre() {
        TestServer.signIn("test");
        List<UserCenter> centre = new ArrayList<>();
        // Stores the centre through MMkvUtils, where the pay screens read the balance and
        // integral.
        HttpModule.getInstance().userCenter(new HashMap<>(), new BaseResultObserver<BaseResult<UserCenter>>(GameTestSupport.host()) {
            @Override
            public void onSucceedListener(BaseResult<UserCenter> result) {
                MMkvUtils.saveUserCenter(result.getData());
                centre.add(result.getData());
            }

            @Override
            public void onErrorListener(String err) {
                // An error answer becomes a test failure instead of leaving no stored centre.
                throw new AssertionError(err);
            }
        });
        // The list serves only as a flag that the callback ran; setup goes on after the centre is
        // stored.
        TestServer.waitFor(() -> !centre.isEmpty());
    }

    static String text(Object root, int id) {
        // The root must be an Activity or a View, and the id must name a TextView; anything else
        // fails the cast.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** The popup shown last over the activity. */
    static View popup(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Popups are expected as the content view's last child. With none shown this returns the
        // activity's own layout, which the tests' instanceof checks reject.
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Waits for the activity to start another one and answers its intent. */
    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // start. The array carries it out of the lambda.
        TestServer.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for Alipay's answer to reach the screen and answers it as the screen logged it. */
    static String alipayAnswer() {
        TestServer.waitFor(() -> !ShadowLog.getLogsForTag("payresult").isEmpty());
        // Only the first "payresult" entry is read, so a test sees one Alipay answer at most.
        return ShadowLog.getLogsForTag("payresult").get(0).msg;
    }
}
